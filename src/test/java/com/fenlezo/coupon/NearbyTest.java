/*
 * Drives the nearby tab in Robolectric. Each test resets the static distance, loads the cities,
 * starts NearbyActivity and waits for the shop list's adapter. It then acts through clicks and
 * touch events and follows each started activity to the next screen. Rows are read by asking the
 * adapter for freshly built row views, so assertions see the adapter's data rather than what
 * happens to be laid out. The map tests tap the centre of a MapView with a down/up pair.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.coupon.activities.NearbyActivity;
import com.fenlezo.coupon.activities.NearbyMapActivity;
import com.fenlezo.coupon.activities.NearbyShopsActivity;
import com.fenlezo.coupon.activities.ShopMapActivity;
import com.fenlezo.coupon.activities.TicketListActivity;
import com.fenlezo.coupon.components.PullListView;
import com.fenlezo.coupon.storage.CityStore;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.bn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: the nearby tab, its map, a brand's shops, a shop's map and dialing. */
public class NearbyTest extends AppTest {

	private NearbyActivity nearby;
	private ListView list;

	@Before
	public void startNearby() {
		NearbyActivity.nearbyDistance = 1000; // static: a switch in an earlier test stays
		// Done before the activity is built, because setup() runs onCreate through onResume at
		// once.
		CityStore.getInstance().loadCitiesFromAssets();
		nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
		list = ((PullListView) nearby.findViewById(R.id.lv_shop_nearby)).getListView();
		// The adapter is only set once the first load has been delivered, so reading the list
		// before this would see nothing.
		waitFor(() -> list.getAdapter() != null);
	}

	/** Brand and distance of each row of the list. */
	private String rows() {
		StringBuilder s = new StringBuilder();
		// Each row is built anew with a null convertView, so its texts come from item i alone; the
		// result keeps a trailing comma, e.g. "A 200米,B 453米,".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			s.append(text(row, R.id.shop_brand_name)).append(' ').append(text(row, R.id.shop_distance)).append(',');
		}
		return s.toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void tapCentre(MapView map) {
		// Width and height are halved as floats, so a 481 px wide map is tapped at x = 240.5; y is
		// moved 4 px up from the middle.
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 4;
		// Down at 0 ms and up at 50 ms at the same point, so the map receives a short tap with no
		// movement.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void listsBrandsAndSwitchesDistance() {
		View root = nearby.getWindow().getDecorView();
		// With the 1000 m default, three brands are listed, nearest first.
		assertEquals("晨光咖啡 200米,麦香面包坊 453米,川味小馆 802米,", rows());
		assertEquals("1000米", text(root, R.id.nearby_distance));
		root.findViewById(R.id.nearby_distance).performClick();
		// The dialog's content frame holds the list of distance choices as its first child.
		ListView choices = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getChildAt(0);
		// A row recycled from the selected 1000 m row marks and switches to its own distance.
		View row = choices.getAdapter().getView(0, choices.getAdapter().getView(1, null, choices), choices);
		// Index 1 is the currently chosen 1000 m row; row 0 built on top of it must not keep that
		// row's selection mark.
		assertFalse(row.findViewById(R.id.img_switch).isSelected());
		row.performClick();
		// After choosing 500 m the list reloads without the 802 m brand; the reload is not
		// immediate, so the rows are polled.
		waitFor(() -> rows().equals("晨光咖啡 200米,麦香面包坊 453米,"));
		assertEquals("500米", text(root, R.id.nearby_distance));
		// A click at position 1 must open the ticket list with brand id 102 in its extras.
		list.performItemClick(null, 1, 1);
		assertEquals(102L, nextStarted(nearby, TicketListActivity.class).getLongExtra("brand_id", 0));
	}

	/** The map marks the shops; crossing zoom level 12 redraws them (shop images from 12 on). */
	@Test
	public void mapOfNearbyShops() {
		nearby.findViewById(R.id.switch_map).performClick();
		NearbyMapActivity map = follow(nearby, NearbyMapActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.shop_mapview);
		// Kept as one reference, so every wait below reads the same object while the zoom level
		// changes.
		bn markers = mapView.f().get(0);
		waitFor(() -> markers.a() == 4);
		mapView.c().a(12);
		assertEquals("own position; shop images pending", 1, markers.a());
		waitFor(() -> markers.a() == 4);
		// Going back below 12 gives 4 at once, with no wait, while each step up to 12 or 16 needs
		// one.
		mapView.c().a(11);
		assertEquals(4, markers.a());
		mapView.c().a(16);
		waitFor(() -> markers.a() == 4);
		// On the nearby map a tap at the centre leaves the shop-name tip hidden, unlike the
		// single-shop map in the next test.
		tapCentre(mapView);
		assertFalse(map.findViewById(R.id.tip_shop_name).isShown());
	}

	@Test
	public void shopsOfBrandWithDialAndMap() {
		// Row 0's shops button opens NearbyShopsActivity for the first brand.
		list.getAdapter().getView(0, null, list).findViewById(R.id.shop_nearby_shops).performClick();
		NearbyShopsActivity shops = follow(nearby, NearbyShopsActivity.class);
		ListView shopList = ((PullListView) shops.findViewById(R.id.lv_nearby_shops)).getListView();
		// Both the adapter and its two shops are awaited, since the adapter can be set before its
		// rows arrive.
		waitFor(() -> shopList.getAdapter() != null && shopList.getAdapter().getCount() == 2);
		View row = shopList.getAdapter().getView(1, null, shopList);
		assertEquals("晨光咖啡(王府井店)", text(row, R.id.tv_nearby_shop_name));
		row.findViewById(R.id.tv_nearby_shop_phone).performClick();
		// Item 1 of the phone dialog is the one that dials; it starts ACTION_DIAL with the shop's
		// number as a tel: URI.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent dial = shadowOf(shops).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65120002", dial.getDataString());

		// The address opens that shop's own map, where a centre tap shows the tip with the shop
		// name.
		row.findViewById(R.id.tv_nearby_shop_address).performClick();
		ShopMapActivity shopMap = follow(shops, ShopMapActivity.class);
		tapCentre((MapView) shopMap.findViewById(R.id.single_shop_mapview));
		TextView tip = (TextView) shopMap.findViewById(R.id.tip_shop_name);
		assertTrue(tip.isShown());
		assertEquals("晨光咖啡(王府井店)", tip.getText().toString());
	}
}

/*
 * Checks the model and adapter rules the ticket screens depend on. These are FavoriteTicketStore's
 * result codes and its dropping of expired favourites, ApiUtils.parseList skipping incomplete
 * elements and bad input, and Parcel round trips of Ticket, Shop and City compared field by field.
 * It also checks TicketListAdapter's sort by expiry and that each list adapter ignores a late
 * image load for a recycled row. The image test replaces each adapter's imagePool field with a
 * pool that only records callbacks, so the test can fire those callbacks out of order.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.adapter.BrandGridAdapter;
import com.fenlezo.coupon.adapter.NearbyBrandShopAdapter;
import com.fenlezo.coupon.adapter.RecomAppAdapter;
import com.fenlezo.coupon.adapter.TicketListAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.models.Brand;
import com.fenlezo.coupon.models.City;
import com.fenlezo.coupon.models.RecomApp;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.storage.FavoriteTicketStore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Rules the ticket screens rest on: the favourites store, list parsing, parcels. */
public class ModelRulesTest extends ScreenTest {

	/**
	 * A complete ticket. parseList with type 101 accepts it but drops it once "note" is renamed,
	 * so a ticket needs that field.
	 */
	private static final String TICKET = "{\"ticketid\":\"20004\",\"ticketTitle\":\"T\",\"image\":\"i\",\"oriImage\":\"o\","
			+ "\"summary\":\"S\",\"expireTime\":\"2030-12-31 23:59:59\",\"userCnt\":77,\"account\":7,\"creditByPhone\":true,"
			+ "\"oriprice\":50,\"curprice\":35,\"useTyp\":3,\"ticketTyp\":1,\"note\":\"N\",\"wapurl\":\"w\",\"realurl\":\"r\"}";

	@Test
	public void favouriteStoreAddRemoveDuplicateExpired() {
		FavoriteTicketStore store = FavoriteTicketStore.getInstance();
		Ticket valid = ticket("1", 2, "2030-12-31 23:59:59"), expired = ticket("2", 2, "2012-12-31 23:59:59");
		// Adding a new favourite returns 1, and adding the same id again returns 3, so duplicates
		// are not stored twice.
		assertEquals(1, store.addFavorite(valid));
		assertEquals(3, store.addFavorite(valid));
		// An expired ticket is still added and counted.
		assertEquals(1, store.addFavorite(expired));
		assertEquals(2, store.countFavorites());
		// Both ids are listed under type 2, including the expired one, until the valid list is
		// read.
		assertEquals("[1, 2]", store.listFavoriteIdsByType(2).toString());
		assertTrue(store.findFavorite("1").favorited[0]);
		// Reading the valid favourites drops the expired one from the store.
		assertEquals(1, store.listValidFavorites().size());
		assertEquals("[1]", store.listFavoriteIds().toString());
		assertEquals(1, store.removeFavorite("1"));
		// Removing returns 1 for a stored id and 4 once the id is absent.
		assertEquals(4, store.removeFavorite("1"));
		assertEquals(0, store.countFavorites());
	}

	private static int size(String json, int type) {
		return ((List<?>) ApiUtils.parseList(json, type)).size();
	}

	@Test
	public void parseListSkipsIncompleteElementsAndBadJson() {
		List<?> brands = (List<?>) ApiUtils.parseList("[{\"brandid\":\"101\",\"cnName\":\"A\",\"image\":\"u\"},"
				+ "{\"brandid\":\"102\",\"image\":\"u\"},{\"brandid\":\"103\",\"cnName\":\"C\",\"image\":\"u\"}]", 100);
		assertEquals(2, brands.size());
		assertEquals(103, ((Brand) brands.get(1)).brandId);
		assertEquals(1, size(TICKET, 101));
		assertEquals(0, size(TICKET.replace("\"note\"", "\"x\""), 101));
		// A ticket without a discount has none (the detail row hides a discount of 0).
		assertEquals(0f, ((Ticket) ((List<?>) ApiUtils.parseList(TICKET.replace("\"account\":7,", ""), 101)).get(0)).account, 0f);
		// Non-JSON input gives an empty list instead of throwing.
		assertEquals(0, size("<html>", 100));
		// No cached body yet: the cached consumers hand in null.
		assertEquals(0, size(null, 106));
	}

	/** The public fields of a model, by name. */
	private static String fields(Object o) throws IllegalAccessException {
		StringBuilder s = new StringBuilder();
		// getFields returns public fields, inherited ones included, and statics such as CREATOR
		// are skipped. Boolean arrays are printed by content, because the default array text
		// differs between two copies.
		for (Field f : o.getClass().getFields())
			if (!Modifier.isStatic(f.getModifiers()))
				s.append(f.getName()).append('=').append(f.get(o) instanceof boolean[] ? Arrays.toString((boolean[]) f.get(o)) : f.get(o)).append(' ');
		return s.toString();
	}

	private static void roundTrip(Parcelable model, Parcelable.Creator<?> creator) throws IllegalAccessException {
		Parcel parcel = Parcel.obtain();
		model.writeToParcel(parcel, 0);
		// Rewinds to the start before reading. Without this, createFromParcel would read from the
		// end of what was written.
		parcel.setDataPosition(0);
		assertEquals(fields(model), fields(creator.createFromParcel(parcel)));
		parcel.recycle();
	}

	@Test
	public void modelsRoundTripThroughAParcel() throws Exception {
		Ticket ticket = new Ticket(new JSONObject(TICKET));
		// The non-default values show that favorited and expired are written to the parcel too.
		ticket.favorited[0] = true;
		ticket.expired = 9;
		roundTrip(ticket, Ticket.CREATOR);
		roundTrip(new Shop(new JSONObject("{\"shopName\":\"S\",\"brandid\":103,\"brandName\":\"B\",\"distance\":\"802米\","
				+ "\"image\":\"i\",\"lat\":39.9,\"lng\":116.4,\"address\":\"A\",\"telephone\":\"010-1\",\"nearShops\":2,"
				+ "\"show\":3,\"print\":4,\"buy\":5}")), Shop.CREATOR);
		City city = new City();
		city.id = "2";
		city.name = "上海";
		city.pinyin = "shanghai";
		roundTrip(city, City.CREATOR);
	}

	@Test
	public void ticketListSortsEqualExpiriesStablyAndCountsAddedTickets() {
		String date = "2030-01-01 00:00:00";
		// Two tickets share an expiry and one expires later. The order is read back from this same
		// list, so the constructor sorts the caller's list in place.
		ArrayList<Object> tickets = new ArrayList<Object>(Arrays.asList(ticket("1", 1, date), ticket("2", 1, date),
				ticket("3", 1, "2031-01-01 00:00:00")));
		TicketListAdapter adapter = new TicketListAdapter(Robolectric.buildActivity(Activity.class).setup().get(), tickets, true, 0);
		StringBuilder order = new StringBuilder();
		for (Object t : tickets)
			order.append(((Ticket) t).ticketId);
		// "312": ticket 3, which expires in 2031, comes first, then 1 and 2 in the order they were
		// inserted.
		assertEquals("latest first, equal expiries keep their order", "312", order.toString());
		assertEquals(3, adapter.getCount());
		// Added to the same list after the adapter was built. The new count after
		// notifyDataSetChanged shows the adapter reads the caller's list.
		tickets.add(ticket("4", 1, date));
		adapter.notifyDataSetChanged();
		assertEquals(4, adapter.getCount());
	}

	/** A late image load for a row's earlier item leaves the row's present image. */
	@Test
	public void recycledCellsShowOnlyTheirOwnImage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Ticket first = ticket("1", 1, "2030-01-01 00:00:00"), second = ticket("2", 1, "2030-01-01 00:00:00");
		first.image = "http://img.example/1.png";
		second.image = "http://img.example/2.png";
		Brand one = new Brand(), two = new Brand();
		one.imageUrl = first.image;
		two.imageUrl = second.image;
		Shop near = new Shop(), nearer = new Shop();
		near.image = first.image;
		nearer.image = second.image;
		String app = "{\"name\":\"A\",\"summary\":\"S\",\"description\":\"D\",\"vendor\":\"V\",\"appurl\":\"u\",\"version\":\"1\",\"size\":\"1\",\"iconurl\":";
		BaseAdapter[] adapters = { new TicketListAdapter(activity, new ArrayList<Object>(Arrays.asList(first, second)), false, 0),
				new BrandGridAdapter(activity, Arrays.asList(one, two)),
				new NearbyBrandShopAdapter(activity, new ArrayList<Object>(Arrays.asList(near, nearer)), "t"),
				new RecomAppAdapter(activity, Arrays.asList(new RecomApp(new JSONObject(app + "\"" + first.image + "\"}")),
						new RecomApp(new JSONObject(app + "\"" + second.image + "\"}")))) };
		int[] imageIds = { R.id.pic_coupon, R.id.brand_logo, R.id.shop_brand_logo, R.id.recom_item_pic };
		for (int i = 0; i < adapters.length; i++) {
			BaseAdapter adapter = adapters[i];
			List<ImagePool.ICallback> loads = new ArrayList<ImagePool.ICallback>();
			Field pool = adapter.getClass().getDeclaredField("imagePool");
			pool.setAccessible(true);
			pool.set(adapter, new ImagePool() {
				public void loadImage(String url, ICallback callback) {
					loads.add(callback);
				}
			});
			GridView parent = new GridView(activity);
			// Row 0 is built and then reused as the convert view for row 1. loads.get(0) therefore
			// belongs to item 0 and loads.get(1) to item 1, both aimed at the same image view.
			ImageView image = (ImageView) adapter.getView(1, adapter.getView(0, null, parent), parent).findViewById(imageIds[i]);
			Drawable own = new ColorDrawable(1), stale = new ColorDrawable(2);
			// The row's own image arrives first and item 0's stale image after it. The row must
			// keep its own image.
			loads.get(1).onImageLoaded(own);
			loads.get(0).onImageLoaded(stale);
			// The fourth adapter, RecomAppAdapter, puts the image in the background, and the
			// others set the image drawable. The check is by identity.
			assertSame(own, i == 3 ? image.getBackground() : image.getDrawable());
		}
	}
}

/*
 * Tests choosing a city from the locate screen opened as the splash opens it: by tapping the
 * located city, through the all-cities dialog, or through the search screen. It also tests the
 * main tabs' offer to switch to the located city. Each choice is checked in three places: the
 * "current_city_id" and "current_city_name" settings, the count of "switch_city_finish" broadcasts
 * and a started MainTabActivity. The city list is imported before each test, after AppTest has
 * placed the device in Beijing.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.activities.LocateActivity;
import com.fenlezo.coupon.activities.MainTabActivity;
import com.fenlezo.coupon.activities.SearchCitiesActivity;
import com.fenlezo.coupon.storage.CityStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 2 (choose a city) and job 11 (the city check on start). */
public class CityTest extends AppTest {

	@Before
	public void importCities() {
		// The splash imports the city list.
		CityStore.getInstance().loadCitiesFromAssets();
	}

	@Test
	public void locatedCityIsShownAndChosen() {
		LocateActivity locate = locate();
		TextView located = (TextView) locate.findViewById(R.id.tv_locate);
		// Reads and clicks the row only after its listener is set, so the assertion does not race
		// the asynchronous locate.
		waitFor(located::hasOnClickListeners);
		assertEquals("北京", located.getText().toString());
		located.performClick();
		assertSaved("1", "北京");
		assertNotNull(nextStarted(locate, MainTabActivity.class));
		assertTrue(locate.isFinishing());
		// Beijing is already the current city from setup, so choosing it leaves the broadcast
		// count at 0.
		assertEquals("no broadcast when the city stays the same", 0, switchBroadcasts());
	}

	@Test
	public void allCitiesDialogChoiceIsSavedBroadcastAndRestored() {
		LocateActivity locate = locate();
		ListView list = (ListView) locate.findViewById(R.id.list);
		// The list has 11 rows. Row 10, the last one, is the all-cities entry whose click opens
		// the dialog.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("北京 广州 南宁 " + app().getString(R.string.all_city), rows(list, 0, 3, 9, 10));
		list.performItemClick(null, 10, 10);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView all = (ListView) dialog.findViewById(R.id.list);
		// The dialog lists all 36 imported cities. 上海 is at row 1 and is saved with id "2".
		assertEquals(36, all.getAdapter().getCount());
		assertEquals("上海", rows(all, 1));
		all.performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());
		assertSaved("2", "上海");
		assertEquals(1, switchBroadcasts());
		assertNotNull(nextStarted(locate, MainTabActivity.class));

		// the next start restores the saved city
		CityManager.cityId = 1;
		CityManager.cityName = "北京";
		((CouponApplication) app()).onCreate();
		assertEquals(2, CityManager.cityId);
		assertEquals("上海", CityManager.cityName);
	}

	@Test
	public void searchFiltersAsYouTypeAndChoosesACity() {
		LocateActivity locate = locate();
		// The search screen opens on a touch-down on the box, at coordinates 0,0, with no click.
		locate.findViewById(R.id.et_city_search).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		SearchCitiesActivity search = follow(locate, SearchCitiesActivity.class);
		ListView list = (ListView) search.findViewById(R.id.search_cities_list);
		EditText box = (EditText) search.findViewById(R.id.et_city_search);
		assertEquals(36, list.getAdapter().getCount());
		// The list is filtered as the text changes, with no submit. "sh" leaves five cities, and
		// "上" leaves one.
		box.setText("sh");
		assertEquals("上海 沈阳 深圳 石家庄 苏州", rows(list, 0, 1, 2, 3, 4));
		assertEquals(5, list.getAdapter().getCount());
		box.setText("上");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertSaved("2", "上海");
		assertNotNull(nextStarted(search, MainTabActivity.class));
		assertTrue(search.isFinishing());
		// Choosing a city in the search screen also finishes the locate screen that started it.
		assertTrue("the locate screen opened from the splash closes too", locate.isFinishing());
	}

	@Test
	public void mainTabsOfferToSwitchToTheLocatedCity() {
		// Saves Shanghai while the device is in Beijing. onCreate then loads the saved city into
		// CityManager before the tabs start.
		SettingStore.getInstance().put("current_city_id", "2");
		SettingStore.getInstance().put("current_city_name", "上海");
		((CouponApplication) app()).onCreate();
		Robolectric.buildActivity(MainTabActivity.class).setup();
		// Builds the expected text from the same format string, with the located name given twice,
		// so only this offer dialog matches.
		String offer = app().getString(R.string.gps_check_city, "北京", "北京");
		List<Dialog> found = new ArrayList<Dialog>();
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				TextView message = (TextView) d.findViewById(R.id.message);
				if (message != null && offer.equals(message.getText().toString()))
					return found.add(d);
			}
			return false;
		});
		found.get(0).findViewById(R.id.positiveButton).performClick();
		assertFalse(found.get(0).isShowing());
		assertSaved("1", "北京");
		assertEquals(1, CityManager.cityId);
		assertEquals(1, switchBroadcasts());
	}

	/** The locate screen as the splash opens it. */
	private static LocateActivity locate() {
		Intent intent = new Intent(app(), LocateActivity.class).putExtra("splash_locateing", "splash_locateing");
		return Robolectric.buildActivity(LocateActivity.class, intent).setup().get();
	}

	private static void assertSaved(String id, String name) {
		assertEquals(id, SettingStore.getInstance().get("current_city_id"));
		assertEquals(name, SettingStore.getInstance().get("current_city_name"));
	}

	private static int switchBroadcasts() {
		int n = 0;
		// Only the switch_city_finish action is counted, and other broadcasts from the application
		// are ignored.
		for (Intent i : shadowOf((android.app.Application) app()).getBroadcastIntents())
			if ("switch_city_finish".equals(i.getAction()))
				n++;
		return n;
	}

	/** The city names shown in these rows, separated by spaces. */
	private static String rows(ListView list, int... rows) {
		StringBuilder sb = new StringBuilder();
		for (int i : rows)
			sb.append(sb.length() > 0 ? " " : "").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_city)).getText());
		return sb.toString();
	}
}

/*
 * Provides the shared Robolectric base for the app's screen tests. Every test starts with new
 * store singletons, a Beijing GPS fix and a finished "location.address" request, so screens open
 * on a known city. The helpers run the main looper until background results arrive, find the
 * activities an activity launched and start them from their intents, pick out one activity's own
 * dialogs, and read the line files the server writes under target/stubs. Two shadows replace
 * platform behaviour: the geocoder picks Beijing or Shanghai by distance, and
 * TabActivity.getTabHost returns the TabHost of the activity's own layout.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TabHost;

import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.android.framework.data.IConsumer;

import com.fenlezo.coupon.storage.CityStore;
import com.fenlezo.coupon.storage.FavoriteTicketStore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app in Robolectric as its host: the device stands in Beijing with a location fix, and
 * the host's geocoder names the city of a point, and a tab activity's host is the TabHost of its
 * layout (Robolectric's own TabActivity makes a detached one). The stand-in servers (stubs/start) must run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppTest.HostGeocoder.class, AppTest.HostTabActivity.class })
public abstract class AppTest {

	// The two reference points. The geocoder shadow compares every fix against both, so a fix only
	// has to be nearer one of them to get that city's name.
	public static final double BEIJING_LAT = 39.9150, BEIJING_LNG = 116.4040;
	public static final double SHANGHAI_LAT = 31.2304, SHANGHAI_LNG = 121.4737;

	/**
	 * Each test is a new start of the app: the device stands in Beijing, the app has the default
	 * city, its stores open this test's databases and it locates afresh (the framework keeps the
	 * last address for the process).
	 */
	@Before
	public void placeDevice() throws Exception {
		// Nulls each store's static "instance" field so that a store built in an earlier test of
		// the same process is not carried into this one.
		for (Class<?> store : new Class<?>[] { CityStore.class, FavoriteTicketStore.class }) {
			Field instance = store.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The fix is in place before the address request below, which locates from the last known
		// location.
		locateAt(BEIJING_LAT, BEIJING_LNG);
		// Resets the static current city to id 1, the city named "北京", because a test that
		// switched city leaves these statics changed.
		CityManager.cityId = 1;
		CityManager.cityName = "北京";
		// Collects either the address or the error. Either one ends the wait, so a failed lookup
		// ends setup instead of hanging it.
		final List<Object> located = new ArrayList<Object>();
		DataRequest.create("location.address").setConsumer(new IConsumer() {
			public void consume(Object address) {
				located.add(address);
			}

			public void onError(String path, Throwable cause) {
				located.add(cause);
			}
		}).refresh();
		waitFor(() -> !located.isEmpty());
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Gives the device's location manager a fix at this point. */
	protected static void locateAt(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs the main looper until the condition holds, letting background work go on. */
	protected static void waitFor(BooleanSupplier condition) {
		// Sets a 20000 ms deadline. Once it passes, the test fails instead of polling forever.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling runs the callbacks already posted to the main thread before the condition is
			// tested. The 20 ms sleep gives background threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Waits for a dialog built on the activity (its themed context wraps it) and returns the last
	 * one. A late dialog of an earlier test's start-up update check is built on another activity
	 * and is passed over.
	 */
	protected static Dialog dialogOf(Activity activity) {
		// The list is rebuilt on every poll, so it holds only the matching dialogs shown so far,
		// and the last one shown is returned.
		List<Dialog> own = new ArrayList<>();
		waitFor(() -> {
			own.clear();
			// A dialog matches when the base context under its themed wrapper is this activity. A
			// dialog built on any other activity is skipped.
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (((ContextWrapper) d.getContext()).getBaseContext() == activity)
					own.add(d);
			return !own.isEmpty();
		});
		return own.get(own.size() - 1);
	}

	/** Lines of a file the stand-in server writes (target/stubs): outbox, SMS, feedback. */
	protected static List<String> record(String name) {
		try {
			File file = new File("target/stubs", name);
			// A missing file gives an empty list, so a caller can read a record before the server
			// has written any line to it.
			return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The last code of this kind (captcha, tmp_password) the sign-in stand-in sent to the phone, or null. */
	protected static String sms(String phone, String kind) {
		String code = null;
		// Each line is phone, kind and code separated by tabs. The loop keeps overwriting the
		// code, so the last matching line wins: two captcha lines for one phone give the later
		// code.
		for (String line : record("sms.txt"))
			if (line.startsWith(phone + "\t" + kind + "\t"))
				code = line.substring(line.lastIndexOf('\t') + 1);
		return code;
	}

	/** The next activity of this class that the given one started, or null. */
	protected static Intent nextStarted(Activity from, Class<? extends Activity> cls) {
		Intent intent;
		// Each call takes one started intent off the queue. Intents of other classes found before
		// the match are dropped, and a second call finds the next match.
		while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
			ComponentName c = intent.getComponent();
			if (c != null && c.getClassName().equals(cls.getName()))
				return intent;
		}
		return null;
	}

	/** Starts the activity that the given one started, as the host would. */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = nextStarted(from, cls);
		// fail throws, so the build below only runs when an intent was found.
		if (intent == null)
			fail(from.getClass().getSimpleName() + " started no " + cls.getSimpleName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts a tab's activity from its tab spec with the tab activity as its parent. */
	protected static <T extends Activity> T startTab(Activity tabActivity, TabHost host, int index, Class<T> cls) {
		// Selecting the tab makes its spec the current one, so its content intent can be read from
		// it.
		host.setCurrentTab(index);
		Intent intent = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		// The parent is set before setup, so the tab's activity already has the tab activity as
		// parent while it is created.
		shadowOf(controller.get()).setParent(tabActivity);
		return controller.setup().get();
	}

	/** The host's geocoder: names the nearest of the cities the stand-in server knows. */
	@Implements(Geocoder.class)
	public static class HostGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			// Compares summed degree differences to the two points. A fix at (31.0, 121.0) is 0.70
			// from Shanghai and 13.51 from Beijing, so it is named Shanghai. An exact tie also
			// goes to Shanghai, because the test is a strict less-than.
			boolean beijing = Math.abs(lat - BEIJING_LAT) + Math.abs(lng - BEIJING_LNG) < Math.abs(lat - SHANGHAI_LAT) + Math.abs(lng - SHANGHAI_LNG);
			Address address = new Address(Locale.CHINA);
			address.setLocality(beijing ? "北京" : "上海");
			address.setAddressLine(0, beijing ? "北京市东城区王府井大街" : "上海市黄浦区南京东路");
			address.setLatitude(lat);
			address.setLongitude(lng);
			List<Address> list = new ArrayList<Address>();
			list.add(address);
			// Always returns one address, whatever max asks for.
			return list;
		}
	}

	/** The host's TabActivity: its TabHost is the one in its layout, as on a device. */
	@Implements(TabActivity.class)
	public static class HostTabActivity extends ShadowActivityGroup {
		@RealObject
		private TabActivity activity;

		@Implementation
		protected TabHost getTabHost() {
			// Looks up the view with id android.R.id.tabhost in the activity's layout. A layout
			// without that id makes this return null.
			return (TabHost) activity.findViewById(android.R.id.tabhost);
		}
	}
}

/*
 * Checks, without screens, the pieces the app rests on: DataRequest's delivery of the cached value
 * then the network result, the URL encoder, the formatting and validation helpers in Utils, and
 * the city and settings stores. Each test calls the real classes against local pages and assets
 * and compares exact outputs, so a changed format or rule shows here first.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.android.framework.store.impl.CacheStore;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.storage.CityStore;
import com.fenlezo.coupon.support.UrlEncoder;
import com.fenlezo.coupon.support.Utils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules that the start and the city choice rest on. */
public class RulesTest extends AppTest {

	@Test
	public void dataRequestDeliversTheCacheThenFreshDataAndRefreshSkipsTheCache() throws Exception {
		String url = FrameworkTest.PAGE, missing = "http://m.coupons.example/missing.html";
		// The body that a request to PAGE must return verbatim.
		String page = new String(Files.readAllBytes(Paths.get("stubs/www/index.html")), StandardCharsets.UTF_8);
		CacheStore.getInstance().put(url, "old");
		List<Object> got = new ArrayList<Object>();
		// With "old" cached, execute hands it to the cached consumer first, then the fetched page
		// to the consumer, and writes the page back into the cache.
		request(url, got).execute();
		waitFor(() -> got.size() == 2);
		assertEquals(Arrays.asList("cached old", page), got);
		assertEquals(page, CacheStore.getInstance().get(url));

		got.clear();
		CacheStore.getInstance().put(url, "old");
		// refresh skips the cached consumer: there is one delivery, the fresh page.
		request(url, got).refresh();
		waitFor(() -> got.size() == 1);
		assertEquals(page, got.get(0));

		got.clear();
		// With nothing cached and no page at that URL, the cached consumer gets null and then
		// onError gets the path.
		request(missing, got).execute();
		waitFor(() -> got.size() == 2);
		assertEquals(Arrays.asList("cached null", "error " + missing), got);
	}

	@Test
	public void urlEncoderEscapesTheListedCharactersAndNonAsciiAsUtf8() {
		// "-_=?" pass through; the other listed characters become escapes whose hex case is mixed
		// (%2E but %2b) and must match exactly; é and 中 become their UTF-8 bytes.
		assertEquals("a%20b%2Ec%2Fd%2b%7E%26%27%25%23%3c%3e%7b%7d%c3%a9%e4%b8%ad-_=?x", UrlEncoder.encode("a b.c/d+~&'%#<>{}é中-_=?x"));
		assertEquals("", UrlEncoder.encode(null));
	}

	@Test
	public void utilsPricesDatesPhonesMailsAndDistances() {
		// At most two decimals with trailing zeros dropped: 12.349 gives 12.34, cut rather than
		// rounded, and 12.305 gives 12.3.
		assertEquals("12", Utils.formatPrice(12.0));
		assertEquals("12.5", Utils.formatPrice(12.5));
		assertEquals("12.34", Utils.formatPrice(12.349));
		assertEquals("12.3", Utils.formatPrice(12.305));

		assertTrue(Utils.isDateInFuture("2099-01-01 00:00:00"));
		assertFalse(Utils.isDateInFuture("2012-01-01 00:00:00"));
		// True here when the second time is later; equal times give false.
		assertTrue(Utils.isFirstDateAfter("2012-01-01 00:00:00", "2012-01-01 00:00:01"));
		assertFalse(Utils.isFirstDateAfter("2012-01-01 00:00:01", "2012-01-01 00:00:01"));
		assertTrue(Utils.millisUntil("2012-01-01 00:00:00") < 0);
		// Unparsable text gives 0 ms.
		assertEquals(0, Utils.millisUntil("soon"));
		assertTrue("an unreadable expiry is not taken as past", Utils.isDateInFuture(""));
		// An unreadable first date never counts as after.
		assertFalse(Utils.isFirstDateAfter("", "2012-01-01 00:00:00"));

		// 13800000000 and the 11-digit 01065120001 pass, the 154 prefix fails, an extension hyphen
		// passes and a hyphen after the area code fails.
		assertTrue(Utils.isValidPhone("13800000000"));
		assertFalse(Utils.isValidPhone("15412345678"));
		assertTrue(Utils.isValidPhone("01065120001"));
		assertTrue(Utils.isValidPhone("65120001-123"));
		assertFalse(Utils.isValidPhone("010-65120001"));
		// isValidMobile takes eleven digits such as 12345678901 and rejects the ten-digit
		// 1380000000.
		assertTrue(Utils.isValidMobile("12345678901"));
		assertFalse(Utils.isValidMobile("1380000000"));
		assertTrue(Utils.isValidEmail("tester@mail.example.com"));
		// A dotted local part and a one-letter top-level domain both fail.
		assertFalse(Utils.isValidEmail("a.b@mail.com"));
		assertFalse(Utils.isValidEmail("tester@mail.c"));
		assertTrue(Utils.isValidQq("12345"));
		// A QQ number may not start with 0.
		assertFalse(Utils.isValidQq("01234"));

		// Distances are in km with three decimals and compared with delta 0: one degree of
		// longitude on the equator is 111.319.
		assertEquals(111.319, Utils.calculateDistance(0, 0, 0, 1), 0);
		assertEquals(1069.709, Utils.calculateDistance(BEIJING_LAT, BEIJING_LNG, SHANGHAI_LAT, SHANGHAI_LNG), 0);
		// Latitude past 90 or longitude past -180 gives -1.
		assertEquals(-1, Utils.calculateDistance(0, 0, 91, 0), 0);
		assertEquals(-1, Utils.calculateDistance(0, 0, 0, -181), 0);
	}

	@Test
	public void storesImportCitiesOnceAndKeepSettings() {
		CityStore store = CityStore.getInstance();
		store.loadCitiesFromAssets();
		assertEquals(36, store.listCities().size());
		assertEquals("2", store.findCityByName("上海").id);
		assertEquals("洛阳", store.findCityById("10").name);
		assertNull(store.findCityByName("纽约"));
		// Utils finds a city by name with a null second argument too.
		assertEquals("36", Utils.findCityByName("呼和浩特", null).id);
		store.clearCities();
		// Loading after clearCities leaves the store empty: the import does not run again even
		// though the rows are gone.
		store.loadCitiesFromAssets();
		assertEquals("imported once", 0, store.listCities().size());

		SettingStore settings = SettingStore.getInstance();
		// A missing key reads as "" without a default, or as the default when one is given.
		assertEquals("", settings.get("no_such_key"));
		assertEquals("d", settings.get("no_such_key", "d"));
		settings.put("no_such_key", "v");
		assertEquals("v", settings.get("no_such_key", "d"));
	}

	/**
	 * Both consumers append to one list in delivery order: cached values prefixed "cached ",
	 * errors as "error " plus the path.
	 */
	private static DataRequest request(String url, List<Object> got) {
		return DataRequest.create("http.get").setParams(new Object[] { url }).setCachedConsumer(data -> got.add("cached " + data))
				.setConsumer(new IConsumer() {
					public void consume(Object data) {
						got.add(data);
					}

					public void onError(String path, Throwable cause) {
						got.add("error " + path);
					}
				});
	}
}

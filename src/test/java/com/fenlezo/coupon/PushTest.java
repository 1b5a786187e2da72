/*
 * Checks push delivery end to end and in parts. The first test gives the emulated phone a fresh
 * device id and starts the push service the application queued. It waits for registration and the
 * XMPP login, then launches one external JVM per message that sends a JSON batch to the device's
 * user. Each message must yield one notification whose pending intent opens the right activity
 * with the right extras. The second test feeds a batch straight to PushMessageHandler, and the
 * third compares HmacDigest with the JDK's HmacSHA512.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fenlezo.android.framework.rpush.PushService;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.asmack.xbill.codec.HmacDigest;
import com.fenlezo.coupon.api.PushMessageHandler;
import com.fenlezo.coupon.activities.MainTabActivity;
import com.fenlezo.coupon.activities.TicketDetailActivity;
import com.fenlezo.coupon.activities.TicketListActivity;
import com.fenlezo.coupon.activities.TuangouWebviewActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.jivesoftware.smack.Connection;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Job 12, push: the device registers, logs in over XMPP, and each pushed action becomes a notification opening its screen. */
public class PushTest extends AppTest {

	@Test
	public void pushedMessagesOpenTheirScreens() throws Exception {
		// "359" plus the current millis modulo 10^12, padded to 12 digits, so each run registers a
		// new user; millis 1700000000123 give 359700000000123.
		String deviceId = "359" + String.format("%012d", System.currentTimeMillis() % 1000000000000L);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
		// The application read config.xml and started the push service.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushService.class.getName(), start.getComponent().getClassName());
		// startCommand passes no flags and start id 1; the service is destroyed in finally, so its
		// connection never outlives the test.
		ServiceController<PushService> service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
		try {
			// The user name is "d" followed by the device id; it appears in settings once the
			// service has registered.
			String user = "d" + deviceId;
			waitFor(() -> user.equals(SettingStore.getInstance().get("xmpp_username")));
			// readField calls field.get(null), which only works because "connection" is a static
			// field of PushService.
			Field field = PushService.class.getDeclaredField("connection");
			field.setAccessible(true);
			waitFor(() -> ((Connection) readField(field)).isAuthenticated());
			// Lets the chat listener be added on the main thread before anything arrives.
			long settled = System.currentTimeMillis() + 300;
			waitFor(() -> System.currentTimeMillis() > settled);

			// The sender JVM needs the smack jar from this test's own classpath; if no entry
			// matches, smack stays null and the classpath ends in "null".
			String smack = null;
			for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
				if (entry.endsWith("smack-3.2.1.jar"))
					smack = entry;
			// One push a message, each shown before the next is sent.
			String[] data = { "http://m.coupons.example/tuan.html?id=20011", "101", "20003", "" };
			NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
			for (int action = 0; action < data.length; action++) {
				// A separate java process from the same JDK runs PushSender with its own login,
				// the target user and a one-message batch; its output goes to this test's console.
				Process sender = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
						"target/stubs/classes" + File.pathSeparator + smack, "PushSender", "pushsender", "pushsender", user,
						"[" + message(action, data[action]) + "]").inheritIO().start();
				// The count must reach action + 1 before the next message is sent, so the messages
				// arrive strictly in order.
				int shown = action + 1;
				waitFor(() -> shadowOf(nm).getAllNotifications().size() == shown);
				// The sender's exit code 0 is checked only after its notification has appeared.
				assertEquals(0, sender.waitFor());
			}

			// Keyed by target activity class, so the four actions must open four distinct
			// activities; a duplicate would overwrite an earlier one.
			Map<String, Intent> opened = new HashMap<String, Intent>();
			for (Notification n : shadowOf(nm).getAllNotifications()) {
				Intent intent = shadowOf(n.contentIntent).getSavedIntent();
				opened.put(intent.getComponent().getClassName(), intent);
			}
			// The pushed URL is opened with the device id appended as a deviceId query parameter.
			assertEquals("http://m.coupons.example/tuan.html?id=20011&deviceId=" + deviceId,
					opened.get(TuangouWebviewActivity.class.getName()).getStringExtra("tuangou_webview_url"));
			Intent brand = opened.get(TicketListActivity.class.getName());
			assertEquals(101L, brand.getLongExtra("brand_id", 0));
			assertEquals("晨光咖啡", brand.getStringExtra("brand_name"));
			assertEquals("20003", opened.get(TicketDetailActivity.class.getName()).getStringExtra("ticketid"));
			// Action 3 with empty data opens the main tab with event code 3.
			assertEquals(3, opened.get(MainTabActivity.class.getName()).getIntExtra("xmpp_on_event", -1));
		} finally {
			service.destroy();
		}
	}

	/** A batch skips messages for other clients only; each of its messages gets a notification opening it. */
	@Test
	public void batchesSkipOtherClientsAndNotificationsKeepTheirMessages() {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The first message has its client changed to "other" and must be skipped; the other two
		// are both action 0 but carry message ids 7 and 8, so both must be kept.
		PushMessageHandler.handleMessages("[" + message(0, "http://a.example/").replace("coupon", "other") + ","
				+ message(0, "http://b.example/").replace("\"messageId\":0", "\"messageId\":7") + ","
				+ message(0, "http://c.example/").replace("\"messageId\":0", "\"messageId\":8") + "]");
		List<Notification> all = shadowOf(nm).getAllNotifications();
		assertEquals(2, all.size());
		String urls = "";
		for (Notification n : all)
			urls += shadowOf(n.contentIntent).getSavedIntent().getStringExtra("tuangou_webview_url").substring(0, 17);
		// The order of the two notifications is not fixed, so either order passes.
		assertTrue(urls, urls.equals("http://b.example/http://c.example/") || urls.equals("http://c.example/http://b.example/"));
	}

	@Test
	public void hmacDigestPadsTheKeyToTheBlockOfItsHash() throws Exception {
		byte[] key = "key".getBytes(StandardCharsets.UTF_8), message = "message".getBytes(StandardCharsets.UTF_8);
		// SHA-512 works on 128-byte blocks, so the 3-byte key must be zero-padded to 128 bytes for
		// the result to equal the JDK's HmacSHA512.
		HmacDigest digest = new HmacDigest("SHA-512", key);
		digest.update(message);
		Mac mac = Mac.getInstance("HmacSHA512");
		mac.init(new SecretKeySpec(key, "HmacSHA512"));
		assertTrue(Arrays.equals(mac.doFinal(message), digest.finish()));
	}

	/**
	 * Builds one message as JSON; messageId equals the action number unless a caller rewrites it,
	 * and client is always "coupon".
	 */
	private static String message(int action, String data) {
		return "{\"action\":" + action + ",\"messageId\":" + action + ",\"data\":\"" + data + "\",\"brandName\":\"晨光咖啡\","
				+ "\"title\":\"t" + action + "\",\"context\":\"c\",\"s_img\":\"\",\"l_img\":\"\",\"client\":\"coupon\"}";
	}

	/**
	 * Wraps the checked exception so that the call can sit inside a waitFor lambda.
	 */
	private static Object readField(Field field) {
		try {
			return field.get(null);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}

/*
 * Runs the settings tab as a signed-out user and checks each row against the settings store, the
 * database, dialogs, toasts, notifications and the activities it starts. Login and favourites are
 * reset before or after use, so each test starts from a known state. Several flows finish in the
 * background and are polled: registering through SMS, logout, clearing the cache, sending feedback
 * and downloading a recommended app.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.activities.GuideActivity;
import com.fenlezo.coupon.activities.LoginActivity;
import com.fenlezo.coupon.activities.OptionsActivity;
import com.fenlezo.coupon.activities.SettingsActivity;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.storage.FavoriteTicketStore;
import com.fenlezo.coupon.support.PasswordCallback;
import com.fenlezo.coupon.support.UserManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the settings tab and its rows. */
public class SettingsTest extends AppTest {

	private final SettingStore store = SettingStore.getInstance();
	private ActivityController<SettingsActivity> controller;
	private SettingsActivity settings;
	private View root;

	@Before
	public void startSettings() throws Exception {
		// The user is cleared through the private field, so no logout request is made.
		java.lang.reflect.Field user = UserManager.class.getDeclaredField("userInfo");
		user.setAccessible(true);
		user.set(UserManager.getInstance(), null); // signed out, whatever an earlier test left
		// setup() runs create through resume, so the rows already show the signed-out state.
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		settings = controller.get();
		root = settings.getWindow().getDecorView();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String str(int id) {
		return app().getString(id);
	}

	@Test
	public void accountRowAndLogout() {
		assertEquals("帐户：未登录", text(root, R.id.setting_account));
		assertEquals(View.GONE, root.findViewById(R.id.settings_logout).getVisibility());
		root.findViewById(R.id.account_manager).performClick();
		assertNotNull(nextStarted(settings, LoginActivity.class));

		// Microseconds from nanoTime modulo 10^8, padded to 8 digits after "139", give an 11-digit
		// number, e.g. 13900012345.
		String phone = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000); // a new account on the stand-in
		// Results are read from the store, not from these callbacks.
		PasswordCallback ignored = new PasswordCallback() {
			public void onResult(int status, String message) {
			}

			public void onError(String error) {
			}
		};
		UserManager.getInstance().requestRegisterCaptcha(phone, ignored);
		// register is given only the captcha, so the phone number must already be held as
		// phone_number_temp.
		waitFor(() -> sms(phone, "captcha") != null && phone.equals(store.get("phone_number_temp")));
		UserManager.getInstance().register(sms(phone, "captcha"), ignored);
		// A non-empty login_key marks the login as done.
		waitFor(() -> store.get("login_key").length() > 0);
		// Pausing and resuming makes the activity read the account again.
		controller.pause().resume();
		assertEquals("帐户：" + phone, text(root, R.id.setting_account));
		root.findViewById(R.id.account_manager).performClick();
		// Once signed in, the account row no longer opens the login screen.
		assertNull(nextStarted(settings, LoginActivity.class));

		root.findViewById(R.id.settings_logout).performClick();
		// Logout finishes later, so the row text is polled.
		waitFor(() -> text(root, R.id.setting_account).equals("帐户：未登录"));
		assertEquals("", store.get("login_key"));
		assertEquals(View.GONE, root.findViewById(R.id.settings_logout).getVisibility());
		assertEquals(str(R.string.logout_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void expiredSwitchAndEmailAddress() {
		// Each click flips the stored flag, kept as the strings "true" and "false".
		root.findViewById(R.id.setting_clear_expire_ticket).performClick();
		assertEquals("true", store.get("clear_expire_ticket"));
		root.findViewById(R.id.setting_clear_expire_ticket).performClick();
		assertEquals("false", store.get("clear_expire_ticket"));

		assertEquals(str(R.string.setting_email_nothing), text(root, R.id.email_address));
		String[][] cases = { { "", str(R.string.mail_empty) }, { "tester@", str(R.string.mail_format_error) },
				{ "tester@example.com", str(R.string.setting_email_change_success) } };
		// Each case opens a new dialog; the dialog closes in every case, and only the valid
		// address is stored.
		for (String[] c : cases) {
			root.findViewById(R.id.setting_email).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.mail_edit)).setText(c[0]);
			dialog.findViewById(R.id.positiveButton).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertFalse(dialog.isShowing());
			// c == cases[2] compares references, which picks out the last case.
			assertEquals(c == cases[2] ? c[0] : "", store.get("pre_mail_address"));
		}
		assertEquals("tester@example.com", text(root, R.id.email_address));
	}

	/** Clearing empties the cache; with favourites only their images are kept. */
	@Test
	public void clearCache() {
		SQLiteDatabase db = ServiceManager.getDatabaseService().getDatabase(Config.DB_NAME).getDatabase();
		FavoriteTicketStore favourites = FavoriteTicketStore.getInstance();
		favourites.clearFavorites();
		for (int kept = 0; kept < 2; kept++) {
			// INSERT OR REPLACE lets the second round reuse the same keys without a conflict.
			db.execSQL("INSERT OR REPLACE INTO dpc (key, value) VALUES ('http://x/1', 'a')");
			db.execSQL("INSERT OR REPLACE INTO image (url, data) VALUES ('http://x/1.png', x'00'), ('http://x/2.png', x'00')");
			root.findViewById(R.id.clear_cache).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
			// Clearing runs in the background; the image count is read only after the page table
			// is empty and the dialog has closed.
			waitFor(() -> DatabaseUtils.queryNumEntries(db, "dpc") == 0 && !ShadowDialog.getLatestDialog().isShowing());
			assertEquals(kept, DatabaseUtils.queryNumEntries(db, "image"));
			Ticket ticket = new Ticket();
			ticket.ticketId = "20001";
			ticket.image = "http://x/1.png";
			favourites.addFavorite(ticket);
		}
		// Removed so that later tests start with no favourites.
		favourites.clearFavorites();
	}

	@Test
	public void feedbackHelpAndAbout() {
		root.findViewById(R.id.setting_feedback).performClick();
		OptionsActivity options = follow(settings, OptionsActivity.class);
		String content = "很好用 " + System.nanoTime();
		// Empty content, empty contact and a malformed contact are refused in turn; only the last
		// case sends and closes the screen.
		String[][] cases = { { "", "tester@example.com", str(R.string.content_can_not_empty) },
				{ content, "", str(R.string.contact_can_not_empty) }, { content, "tester", str(R.string.contact_bad_format) },
				{ content, "tester@example.com", str(R.string.feedback_success) } };
		for (String[] c : cases) {
			((EditText) options.findViewById(R.id.feed_back_content)).setText(c[0]);
			((EditText) options.findViewById(R.id.feed_back_contact)).setText(c[1]);
			options.findViewById(R.id.btn_feed_back).performClick();
			// Refused input must not open any dialog.
			if (c != cases[3])
				assertNull("no request", ShadowDialog.getLatestDialog());
			waitFor(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
		}
		assertTrue(options.isFinishing());
		// The feedback record must hold a tab-separated line starting with the contact and 0 and
		// containing this run's unique content.
		assertTrue(record("feedback.txt").stream().anyMatch(l -> l.startsWith("tester@example.com\t0\t") && l.contains(content)));

		root.findViewById(R.id.setting_help).performClick();
		assertNotNull(nextStarted(settings, GuideActivity.class));
		root.findViewById(R.id.setting_about).performClick();
		OptionsActivity about = follow(settings, OptionsActivity.class);
		about.findViewById(R.id.tuan800_site).performClick();
		// The about screen's site link opens the app's site URL.
		assertEquals("http://m.coupons.example", shadowOf(about).getNextStartedActivity().getDataString());
	}

	/** The version row shows the config's update; the config enables the recommended apps, downloaded and installed. */
	@Test
	public void versionCheckAndRecommendedApps() {
		CouponApplication.initialized = false;
		root.findViewById(R.id.app_version_manager).performClick();
		// The toast says a check has started; the update dialog built from the config follows.
		assertEquals(str(R.string.check_new_version), ShadowToast.getTextOfLatestToast());
		Dialog update = dialogOf(settings);
		assertEquals(str(R.string.update_tip), text(update.getWindow().getDecorView(), R.id.title));
		// The first child of update view 0 holds the release notes.
		TextView notes = (TextView) ((ViewGroup) UpdateTest.updateView(update, 0)).getChildAt(0);
		assertEquals("1. 新增附近优惠地图\n2. 修正已知问题", notes.getText().toString());
		update.findViewById(R.id.negativeButton).performClick();

		// Resuming again loads the recommended apps, two of them.
		controller.pause().resume();
		ViewGroup apps = (ViewGroup) root.findViewById(R.id.recomlist);
		waitFor(() -> apps.getChildCount() == 2);
		assertEquals("天气助手", text(apps.getChildAt(0), R.id.recom_item_name));
		apps.getChildAt(0).findViewById(R.id.download_ll).performClick();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The download notification is tagged with the app's name and id 0 and starts at 0%.
		assertEquals(str(R.string.recom_downloading_notify_progress) + "0%",
				shadowOf(shadowOf(nm).getNotification("天气助手", 0)).getContentText());
		waitFor(() -> str(R.string.recom_downloaded).equals(shadowOf(shadowOf(nm).getNotification("天气助手", 0)).getContentText()));
		File apk = new File(Application.getStorageDir(), "天气助手.apk");
		// The file is named after the app, saved in the storage dir, and has the downloaded apk's
		// size.
		assertEquals(new File("stubs/dl/Weather.apk").length(), apk.length());
		Intent install = shadowOf(shadowOf(nm).getNotification("天气助手", 0).contentIntent).getSavedIntent();
		// The finished notification installs it: ACTION_VIEW on the file with the package archive
		// MIME type.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}

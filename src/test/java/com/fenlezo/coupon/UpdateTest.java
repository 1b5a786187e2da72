/*
 * Checks the update prompt against settings kept in SettingStore. startMain clears
 * CouponApplication.initialized, builds MainTabActivity, waits for initialization plus half a
 * second, and returns a dialog only if a new one appeared. The first test shows that "later"
 * stores update_initial false and suppresses the prompt that day, that a day-old
 * update_initial_time brings it back, and that ticking the box skips version 2 even a day on. The
 * second starts from that skipped state: the settings check still offers the update, hides the
 * box, downloads under a notification and hands the APK to the installer.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.activities.MainTabActivity;
import com.fenlezo.coupon.activities.SettingsActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the update check on start and on demand, its later/skip rules and the download. */
public class UpdateTest extends AppTest {

	private final SettingStore store = SettingStore.getInstance();

	/** The i-th view of the update dialog's content: 0 the release notes' scroller, 1 the "later" box. */
	static View updateView(Dialog dialog, int i) {
		// Takes content's first child, then its i-th child, so any change to the dialog's content
		// layout shifts these indices.
		return ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.content)).getChildAt(0)).getChildAt(i);
	}

	/** Starts the app's main tabs; the update dialog its config brings, or null when none came. */
	private static Dialog startMain() {
		// Clearing the flag makes the wait below see this start's initialization, not one from an
		// earlier start.
		CouponApplication.initialized = false;
		Dialog before = ShadowDialog.getLatestDialog();
		Robolectric.buildActivity(MainTabActivity.class).setup();
		waitFor(() -> CouponApplication.initialized);
		// An extra 500 ms of wall-clock time lets the update check show its dialog after init; a
		// slower check would be read as no dialog.
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Comparing with the dialog seen before tells a new prompt from one that a previous start
		// left behind.
		return dialog == before ? null : dialog;
	}

	@Test
	public void promptOnStartAndLaterRules() {
		Dialog dialog = startMain();
		assertNotNull(dialog);
		assertEquals(View.VISIBLE, updateView(dialog, 1).getVisibility());
		dialog.findViewById(R.id.negativeButton).performClick();
		assertEquals("false", store.get("update_initial"));
		assertNull("declined today", startMain());

		// 86,400,000 ms is one day, so the stored time reads as a day ago.
		String yesterday = String.valueOf(System.currentTimeMillis() - 86400000L);
		store.put("update_initial_time", yesterday);
		dialog = startMain();
		assertNotNull("a day later", dialog);
		((CheckBox) updateView(dialog, 1)).setChecked(true);
		dialog.findViewById(R.id.negativeButton).performClick();
		// Ticking the box before "later" records the offered version code, here 2.
		assertEquals("2", store.get("update_versioncode"));
		// The time is rewound again so that only the skipped version, not the same-day rule, can
		// explain the missing prompt.
		store.put("update_initial_time", yesterday);
		assertNull("version 2 skipped", startMain());
	}

	@Test
	public void checkOnDemandDownloadsWithNotification() {
		store.put("update_initial", "false");
		store.put("update_initial_time", String.valueOf(System.currentTimeMillis()));
		store.put("update_versioncode", "2");
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.app_version_manager).performClick();
		Dialog dialog = dialogOf(settings);
		// The "later" box is hidden on an on-demand check.
		assertEquals(View.GONE, updateView(dialog, 1).getVisibility());
		dialog.findViewById(R.id.positiveButton).performClick();

		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification("update", 0);
		// The notification is ongoing while downloading; after the install intent, its flags must
		// be exactly auto-cancel.
		assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags & Notification.FLAG_ONGOING_EVENT);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		File apk = new File(Application.getStorageDir(), "CouponApp.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Equal lengths show that the whole source file was written to the storage dir.
		assertEquals(new File("stubs/dl/CouponApp.apk").length(), apk.length());
		assertEquals(Notification.FLAG_AUTO_CANCEL, shadowOf(nm).getNotification("update", 0).flags);
	}
}

/*
 * Drives the start-up flow: splashTo builds SplashActivity, runs three seconds of main-looper time
 * so its delayed jump fires, and returns the intent of the screen it started. The three splash
 * runs see different results with only stored settings changing between them, so their order
 * matters: guide first, then locate, and the main tabs only once current_city_id is set. A fresh
 * MainTabActivity then shows that back brings up the quit dialog and that its positive button
 * finishes the activity.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.activities.GuideActivity;
import com.fenlezo.coupon.activities.LocateActivity;
import com.fenlezo.coupon.activities.MainTabActivity;
import com.fenlezo.coupon.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: the splash leads to the guide, the locate screen or the main tabs; back there asks to quit. */
public class StartTest extends AppTest {

	@Test
	public void splashLeadsOnAndBackOnTheMainTabsAsksToQuit() {
		splashTo(GuideActivity.class);
		// The locate screen is reached with a flag extra whose key and value are the same string.
		assertEquals("splash_locateing", splashTo(LocateActivity.class).getStringExtra("splash_locateing"));
		SettingStore.getInstance().put("current_city_id", "1");
		splashTo(MainTabActivity.class);

		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app().getString(R.string.dialog_msg_quit_confirm), shadowOf(quit).getTitle().toString());
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is idled after the click so that any work the button posted has run before
		// isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	/** Starts the splash, lets its timer run out and returns the intent of the screen it opened. */
	private static Intent splashTo(Class<? extends Activity> next) {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Three seconds cover the splash's delay; a longer splash timer would leave it unfinished
		// and fail the next assert.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		Intent intent = nextStarted(splash, next);
		assertNotNull(next.getSimpleName(), intent);
		return intent;
	}
}

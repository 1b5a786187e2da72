/*
 * Walks the first run in order: splash, guide, locate, the main tabs, then each of the four tabs.
 * After each step it records a screenshot and the shown text. Each step follows the activity the
 * previous one started, so a screen that no longer starts the next one stops the walk there. The
 * screen counter gives the files a running prefix, so the shots sort in the order they were taken.
 */
package com.fenlezo.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenlezo.coupon.activities.BrandActivity;
import com.fenlezo.coupon.activities.FavoritesActivity;
import com.fenlezo.coupon.activities.GuideActivity;
import com.fenlezo.coupon.activities.LocateActivity;
import com.fenlezo.coupon.activities.MainTabActivity;
import com.fenlezo.coupon.activities.NearbyActivity;
import com.fenlezo.coupon.activities.SettingsActivity;
import com.fenlezo.coupon.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app from SplashActivity as the launcher icon does and goes on as a user
 * would, writing each screen it reaches as a PNG with its visible text under target/screens.
 * Run by the README's start command; not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	/**
	 * Incremented before use, so the first files are 01-splash.
	 */
	private int screen;

	@Test
	public void start() throws IOException {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shoot(splash, "splash");
		// Moves the main looper's clock three seconds ahead so that delayed work posted by the
		// splash runs before follow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		GuideActivity guide = follow(splash, GuideActivity.class);
		shoot(guide, "guide");
		// The first view in the slider with a click listener leaves the guide.
		clickFirstClickable(guide.findViewById(R.id.my_slider));

		LocateActivity locate = follow(guide, LocateActivity.class);
		final TextView located = (TextView) locate.findViewById(R.id.tv_locate);
		// The click waits until the text has a listener.
		waitFor(() -> located.hasOnClickListeners());
		shoot(locate, "locate");
		located.performClick();

		MainTabActivity main = follow(locate, MainTabActivity.class);
		// settle waits in real time through waitFor, so background loading can finish before the
		// shot.
		settle(2000);
		shoot(main, "main-tabs");
		TabHost host = main.getTabHost();
		// In the host's tab order, opened by index.
		Class<?>[] tabs = { BrandActivity.class, NearbyActivity.class, FavoritesActivity.class, SettingsActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			@SuppressWarnings("unchecked")
			Activity tab = startTab(main, host, i, (Class<Activity>) tabs[i]);
			settle(4000);
			shoot(tab, tabs[i].getSimpleName());
		}
	}

	private static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	private static boolean clickFirstClickable(View view) {
		// Depth first, stopping at the first view that has a click listener.
		if (view.hasOnClickListeners())
			return view.performClick();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (clickFirstClickable(((ViewGroup) view).getChildAt(i)))
					return true;
		return false;
	}

	private void shoot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		File dir = new File("target/screens");
		dir.mkdirs();
		String base = String.format("%02d-%s", ++screen, name);
		// At least 1×1, since createBitmap rejects a zero size before layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(dir, base + ".png"))) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		try (FileWriter out = new FileWriter(new File(dir, base + ".txt"))) {
			out.write(text.toString());
		}
		System.out.println("screen " + base + ":\n" + text);
	}

	private static void collectText(View view, StringBuilder text) {
		// Hidden views are skipped with their whole subtree; text comes in tree order, one line
		// for each non-empty TextView.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectText(((ViewGroup) view).getChildAt(i), text);
	}
}

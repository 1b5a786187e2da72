/*
 * Drives framework pieces directly: DataUrlPolling storing a fetched page in CacheStore,
 * OAuthDialog closing once its check accepts a redirect URL, and DatabaseHelper's upgrade, which
 * is reached through reflection. The polled page must equal the file stubs/www/index.html, which
 * the test expects the server to return for PAGE.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlezo.android.framework.oauth.OAuthDialog;
import com.fenlezo.android.framework.polling.DataUrlPolling;
import com.fenlezo.android.framework.store.Database;
import com.fenlezo.android.framework.store.impl.CacheStore;
import com.fenlezo.android.framework.util.ScheduleTaskExecutor;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 14: the framework's DataUrlPolling and OAuthDialog, which no screen calls; its database upgrade. */
public class FrameworkTest extends AppTest {

	/**
	 * The URL that both the polling test and the dialog test load.
	 */
	static final String PAGE = "http://m.coupons.example/index.html";

	@Test
	public void dataUrlPollingKeepsThePolledPageInTheCache() throws Exception {
		String page = new String(Files.readAllBytes(Paths.get("stubs/www/index.html")), StandardCharsets.UTF_8);
		DataUrlPolling polling = new DataUrlPolling();
		polling.url = PAGE;
		polling.setExecutor(new ScheduleTaskExecutor());
		// A one-hour interval, so no second poll is due within waitFor's 20 s limit.
		polling.setInterval(3600000L);
		polling.start();
		// Waits until a poll has stored the page in the cache under its own URL.
		waitFor(() -> page.equals(CacheStore.getInstance().get(PAGE)));
		assertEquals(page, polling.fetch());
	}

	@Test
	public void oauthDialogClosesWhenItsAuthorizationAcceptsAUrl() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The check returns 1 for a URL containing "code=" and 0 otherwise. Only a 1 closes the
		// dialog.
		OAuthDialog dialog = new OAuthDialog(activity, PAGE, (view, url) -> url.contains("code=") ? 1 : 0);
		dialog.show();
		// The WebView is the first child of the dialog's content view.
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A URL the check rejects is not overridden, and the dialog stays open.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://m.coupons.example/tuan.html"));
		assertTrue(dialog.isShowing());
		assertTrue(client.shouldOverrideUrlLoading(web, "http://m.coupons.example/cb?code=1"));
		assertFalse(dialog.isShowing());
	}

	/** A raised database version drops the tables, one with an AUTOINCREMENT key too. */
	@Test
	public void databaseUpgradeDropsTablesBesideSqlitesOwn() throws Exception {
		Database database = new Database(app(), "upgrade");
		database.execute("CREATE TABLE counted (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
		// With AUTOINCREMENT, the insert makes SQLite keep a row in its own sqlite_sequence table.
		// The upgrade has to drop "counted" while that internal table exists.
		database.execute("INSERT INTO counted (name) VALUES ('a')");
		Constructor<?> helper = Class.forName("com.fenlezo.android.framework.store.DatabaseHelper").getDeclaredConstructor(
				Database.class, Context.class, String.class, SQLiteDatabase.CursorFactory.class, int.class);
		helper.setAccessible(true);
		// Opening the same file with version 2 makes SQLiteOpenHelper run its upgrade path before
		// returning the database.
		SQLiteDatabase upgraded = ((SQLiteOpenHelper) helper.newInstance(database, app(), "upgrade", null, 2)).getWritableDatabase();
		assertEquals(2, upgraded.getVersion());
		// moveToFirst returns false when sqlite_master has no table named counted.
		assertFalse(upgraded.rawQuery("SELECT name FROM sqlite_master WHERE name = 'counted'", null).moveToFirst());
	}
}

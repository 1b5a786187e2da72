/*
 * Checks the two WebView screens through ShadowWebView, which records loaded URLs and exposes the
 * clients the activities set. The test calls the chrome client, web client and download listener
 * directly, as the engine would. assertHandsDownload serves both screens: a download must reach
 * the system as ACTION_VIEW of its URL. The second test also checks that the loading dialog goes
 * away when the page finishes and when the screen is destroyed, and checks the titles of the two
 * order screens.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlezo.coupon.activities.GenerateOrderActivity;
import com.fenlezo.coupon.activities.MoreAppActivity;
import com.fenlezo.coupon.activities.OrderDetailActivity;
import com.fenlezo.coupon.activities.TuangouWebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Job 13: the group-buy and more-apps web views, their progress and downloads; the order screens. */
public class WebTest extends AppTest {

	private static final String PAGE = "http://m.coupons.example/tuan.html?id=20011";
	private static final String APK = "http://download.example/dl/Notebook.apk";

	/** A download the page starts goes to the system as ACTION_VIEW of its URL. */
	private static void assertHandsDownload(Activity activity, ShadowWebView web) {
		// Only the action and URL are asserted, so the empty user agent, empty disposition and
		// length 62 do not affect the outcome.
		web.getDownloadListener().onDownloadStart(APK, "", "", "application/vnd.android.package-archive", 62);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(APK, view.getDataString());
	}

	@Test
	public void groupBuyPage() {
		Intent intent = new Intent(app(), TuangouWebviewActivity.class).putExtra("tuangou_webview_url", PAGE);
		TuangouWebviewActivity activity = Robolectric.buildActivity(TuangouWebviewActivity.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.tuangou_webview);
		ShadowWebView web = shadowOf(webView);
		assertEquals(PAGE, web.getLastLoadedUrl());
		View progress = activity.findViewById(R.id.webview_loading);
		// Progress 40 keeps the loading bar visible; 100 makes it INVISIBLE, not GONE, so it keeps
		// its space in the layout.
		web.getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		web.getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.INVISIBLE, progress.getVisibility());
		String link = "http://m.coupons.example/index.html";
		// True means the activity handles the link itself, here by loading it into the same
		// WebView.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, link));
		assertEquals(link, web.getLastLoadedUrl());
		assertHandsDownload(activity, web);
	}

	@Test
	public void moreAppsPageAndOrders() {
		MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		ShadowWebView web = shadowOf((WebView) more.findViewById(R.id.recommend_wv));
		assertEquals("https://w.coupons.example/media/recommend/coupon/android.json", web.getLastLoadedUrl());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The call passes a null view and an empty URL, so dismissing the dialog must depend on
		// neither.
		web.getWebViewClient().onPageFinished(null, "");
		assertFalse(loading.isShowing());
		assertHandsDownload(more, web);
		// Left while the page still loads: the loading dialog goes with the screen.
		ActivityController<MoreAppActivity> left = Robolectric.buildActivity(MoreAppActivity.class).setup();
		Dialog leftLoading = ShadowDialog.getLatestDialog();
		// Taking the activity down to destroy before any page finished must still dismiss its
		// loading dialog.
		left.pause().stop().destroy();
		assertFalse(leftLoading.isShowing());

		Activity order = Robolectric.buildActivity(GenerateOrderActivity.class).setup().get();
		// Both order screens reuse title_left_tv and title_right_tv for their labels.
		assertEquals(app().getString(R.string.order_manager), ((TextView) order.findViewById(R.id.title_left_tv)).getText().toString());
		assertEquals(app().getString(R.string.pay), ((TextView) order.findViewById(R.id.title_right_tv)).getText().toString());
		Activity detail = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
		assertEquals(app().getString(R.string.order_detail), ((TextView) detail.findViewById(R.id.title_left_tv)).getText().toString());
	}
}

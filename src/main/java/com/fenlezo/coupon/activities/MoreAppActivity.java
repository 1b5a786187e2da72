/*
 * Shows a recommendations page in a WebView with JavaScript enabled, with a progress dialog shown
 * while it loads. MoreAppWebViewClient and MoreAppDownloadListener receive page events and
 * download requests. onDestroy dismisses the dialog and clears the WebView cache.
 */
package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenlezo.coupon.R;

public class MoreAppActivity extends com.fenlezo.android.framework.base.BaseActivity{
	private WebView webView;
	ProgressDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recommend);
		webView = (WebView)findViewById(R.id.recommend_wv);
		
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		// Shown before loading starts; closing it after the load is left to other code.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.search_loading));
		loadingDialog.show();
		
		webView.loadUrl("https://w.coupons.example/media/recommend/coupon/android.json");
		webView.setWebViewClient(new MoreAppWebViewClient(this));
		webView.setDownloadListener(new MoreAppDownloadListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A page still loading leaves its dialog showing; it goes with the screen.
		loadingDialog.dismiss();
		// With false, only the in-memory cache is cleared and disk cache files are kept.
		webView.clearCache(false);
	}
}

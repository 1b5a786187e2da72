/*
 * Shows the page from the tuangou_webview_url extra in an in-app browser with back, forward and
 * refresh buttons, with zoom, JavaScript and DOM storage turned on. Downloads, page events and
 * progress go to TuangouDownloadListener, TuangouWebViewClient and TuangouWebChromeClient.
 * onDestroy tears the web view down.
 */
package com.fenlezo.coupon.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.Utils;

public class TuangouWebviewActivity extends BaseActivity {
  WebView webView;
  ProgressBar progressBar;
  ImageView forwardButton;
  ImageView backwardButton;
  private ImageView refreshButton;
  private int eventType;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLayout(R.layout.dis_tuangou);
    setTitles(null, null, null);

    webView = (WebView) findViewById(R.id.tuangou_webview);

    // The starting zoom is fixed at 100 percent, and users can still zoom with the built-in
    // controls.
    webView.setInitialScale(100);
    WebSettings webSettings = webView.getSettings();
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);

    progressBar = (ProgressBar) findViewById(R.id.webview_loading);

    forwardButton = (ImageView) findViewById(R.id.forward);
    backwardButton = (ImageView) findViewById(R.id.backward);
    refreshButton = (ImageView) findViewById(R.id.refresh);

    forwardButton.setOnClickListener(this);
    backwardButton.setOnClickListener(this);
    refreshButton.setOnClickListener(this);

    // This is -1 unless the intent carries xmpp_on_event. Any other value is logged as a page
    // event and changes how back is handled.
    eventType = getIntent().getIntExtra("xmpp_on_event", -1);
    if (eventType > -1) {
      Analytics.onEvent(Application.getInstance(), "pc", new String[] { "p:" + eventType });
    }

    webView.loadUrl(getIntent().getStringExtra("tuangou_webview_url"));

    webView.setDownloadListener(new TuangouDownloadListener(this));
    webView.setWebViewClient(new TuangouWebViewClient(this));
    webView.setWebChromeClient(new TuangouWebChromeClient(this));
  }

  @Override
  protected void onDestroy() {
    // The web view is destroyed before super.onDestroy, so nothing may use it afterwards.
    webView.cancelLongPress();
    webView.clearHistory();
    webView.destroy();
    super.onDestroy();
  }

  @Override
  protected void onTitleClick(int id) {

  }

  @Override
  public void onBackPressed() {
    // If the screen was opened with an event while the app is in the background, the main tabs are
    // launched before this screen closes.
    if (eventType > -1 && !Utils.isAppInForeground(this)) {
      MainTabActivity.launch(this);
    }
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.backward:
        // Back and forward do nothing at the ends of the history, while refresh reloads the
        // current page.
        if (webView.canGoBack()) {
          webView.goBack();
        }
        break;
      case R.id.forward:
        if (webView.canGoForward()) {
          webView.goForward();
        }
        break;
      case R.id.refresh:
        webView.reload();
        break;
      default:
        // Other ids go to BaseActivity's click handling.
        super.onClick(v);
        break;
    }
  }

  /**
   * Only the URL is passed, so pages opened this way skip the event logging and keep eventType at
   * -1.
   */
  public static void start(Context ctx, String url) {
    Intent intent = new Intent(ctx, TuangouWebviewActivity.class);
    intent.putExtra("tuangou_webview_url", url);
    ctx.startActivity(intent);
  }
}

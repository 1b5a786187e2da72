/*
 * Closes MoreAppActivity's loading dialog each time the web view finishes loading a page,
 * including pages reached by later navigation.
 */
package com.fenlezo.coupon.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MoreAppWebViewClient extends WebViewClient {

    MoreAppWebViewClient(MoreAppActivity moreAppActivity) {
        activity=moreAppActivity;
    }

    final MoreAppActivity activity;

    @Override
    public void onPageFinished(WebView webview, String url) {
        activity.loadingDialog.dismiss();

    }
}

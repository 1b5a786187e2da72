/*
 * Keeps link navigation inside the activity's WebView and updates its forward and back buttons
 * after each page load.
 */
package com.fenlezo.coupon.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlezo.coupon.R;

class TuangouWebViewClient extends WebViewClient {
    TuangouWebViewClient(TuangouWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, String url) {
        // Returning true after loading the URL in the same view stops the system from handling it
        // elsewhere.
        wv.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Each button shows its normal or gray drawable depending on whether the activity's
        // webView can move in that direction; this reads the activity's webView, not the view
        // passed in.
        if (this.activity.webView.canGoForward())
            this.activity.forwardButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.forward));
        else
            this.activity.forwardButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.forward_gray));
        if (this.activity.webView.canGoBack())
            this.activity.backwardButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.backward));
        else
            this.activity.backwardButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.backward_gray));
    }

    // internal variables

    final TuangouWebviewActivity activity;
}

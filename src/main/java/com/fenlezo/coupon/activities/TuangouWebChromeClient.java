/*
 * Ties TuangouWebviewActivity's progress bar to page loading: the bar is visible while progress is
 * below 100, and at exactly 100 it is hidden but keeps its space in the layout.
 */
package com.fenlezo.coupon.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TuangouWebChromeClient extends WebChromeClient {
    TuangouWebChromeClient(TuangouWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100)
            this.activity.progressBar.setVisibility(View.INVISIBLE);
        else
            this.activity.progressBar.setVisibility(View.VISIBLE);
    }

    // internal variables

    final TuangouWebviewActivity activity;
}

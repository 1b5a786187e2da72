/*
 * Shows page load progress for ShowOriginalPicActivity. While loading, the web view is hidden and
 * a progress bar with a percent label shows the value. At 100 the bar and label are hidden and the
 * page appears.
 */
package com.fenlezo.coupon.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

class WebProgressChromeClient extends WebChromeClient {

    final ShowOriginalPicActivity activity;
    final ProgressBar progressBar;
    final TextView progressText;

    WebProgressChromeClient(ShowOriginalPicActivity activity, ProgressBar progressBar, TextView progressText) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    public void onProgressChanged(WebView webview, int progress) {
        // Every callback below 100 hides the page again, so the page becomes visible only when
        // progress reaches 100. For example, a value of 40 shows the bar at 40 with the page
        // hidden.
        webview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        progressText.setText("已加载 " + progress + " %");
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        }
    }
}

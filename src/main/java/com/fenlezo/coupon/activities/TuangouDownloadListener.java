/*
 * WebView download hook that passes only the URL on; agent, disposition, type and length are
 * ignored.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link from the web page to whatever app handles ACTION_VIEW.
 */
class TuangouDownloadListener implements DownloadListener {

	final Activity activity;

	TuangouDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// If no installed app handles the VIEW intent, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}

/*
 * Drives an OAuth dialog's embedded web view. Each navigation goes to the dialog's authorization
 * handler, and a result of 1 or 2 closes the dialog and stops the load. A progress dialog is shown
 * when a page starts and dismissed when it finishes or fails.
 */
package com.fenlezo.android.framework.oauth;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OAuthWebViewClient extends WebViewClient {

	final OAuthDialog dialog;

	OAuthWebViewClient(OAuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean override = false;
		switch (dialog.authorization.handleUrl(view, url)) {
		case 1:
		case 2:
			dialog.dismiss();
			override = true;
			break;
		default:
			break;
		}
		return override;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		dialog.progressDialog.show();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		dialog.progressDialog.dismiss();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		dialog.progressDialog.dismiss();
	}
}

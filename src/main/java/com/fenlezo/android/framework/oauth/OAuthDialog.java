/*
 * Dialog holding a WebView whose OAuthWebViewClient consults the IAuthorization on each URL; the
 * page starts loading only when the dialog is shown.
 */
package com.fenlezo.android.framework.oauth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.webkit.WebView;

/**
 * Shows an authorization page in a WebView; closes when the authorization accepts a URL.
 */
public class OAuthDialog extends Dialog {

	/**
	 * Package-visible, like progressDialog, for the web view client built with this dialog.
	 */
	final IAuthorization authorization;

	final ProgressDialog progressDialog;

	private final String url;

	private final WebView webView;

	public OAuthDialog(Context context, String url, IAuthorization authorization) {
		super(context);
		this.url = url;
		this.authorization = authorization;
		progressDialog = new ProgressDialog(context);
		webView = new WebView(context);
		webView.setWebViewClient(new OAuthWebViewClient(this));
		setContentView(webView);
	}

	@Override
	public void show() {
		super.show();
		// Loading after super.show() means a dialog that is never shown makes no request.
		webView.loadUrl(url);
	}
}

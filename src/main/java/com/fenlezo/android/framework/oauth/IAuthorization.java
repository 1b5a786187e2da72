package com.fenlezo.android.framework.oauth;

import android.webkit.WebView;

/**
 * Decides on each URL the OAuth dialog's WebView is about to load.
 */
public interface IAuthorization {

	/**
	 * @return 1 or 2 to close the dialog and stop this load (e.g. granted, denied); any other
	 *         value lets the page load
	 */
	int handleUrl(WebView view, String url);
}

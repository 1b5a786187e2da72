/*
 * Adds nothing to TuangouDownloadListener; the constructor only narrows the accepted activity to
 * MoreAppActivity.
 */
package com.fenlezo.coupon.activities;

/**
 * Hands a download link from the more-apps page to whatever app handles ACTION_VIEW, as the
 * group-buy page does.
 */
class MoreAppDownloadListener extends TuangouDownloadListener {

	MoreAppDownloadListener(MoreAppActivity activity) {
		super(activity);
	}
}

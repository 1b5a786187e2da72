/*
 * Exit-confirmation handler: logs the ce event, flushes analytics, clears the stored temporary
 * password, then finishes the activity.
 */
package com.fenlezo.coupon.support;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenlezo.android.framework.analytics.Analytics;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	final Activity activity;

	FinishActivityListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		Analytics.onEvent(activity, "ce", new String[0]);
		Analytics.flush();
		Utils.clearTempPassword();
		activity.finish();
	}
}

/*
 * Receives the remote config reply requested by ConfigLoader.loadConfig; only HTTP 200 is acted
 * on, and other statuses are dropped silently.
 */
package com.fenlezo.coupon.support;

import android.app.Activity;

import com.fenlezo.android.framework.net.NetworkService.ICallback;
import com.fenlezo.coupon.CouponApplication;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigCallback implements ICallback {
	final Activity activity;
	final boolean forced;

	ConfigCallback(Activity host, boolean forcedCheck) {
		activity = host;
		forced = forcedCheck;
	}

	@Override
	public void onResponse(int status, String jsonResult) {
		if (status == 200) {
			try {
				// The update check starts before the JSON is parsed here, so it still runs when
				// recommend is missing and this block throws.
				ConfigLoader.processConfigAsync(activity, jsonResult,
						forced);
				JSONObject jsonObject = new JSONObject(jsonResult);
				CouponApplication.initialized = jsonObject.getBoolean("recommend");
			} catch (JSONException e) {
				Logger.logError(e);
			}
		}
	}
}

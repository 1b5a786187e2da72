/*
 * Wraps android.util.Log under the single tag coupon; e(Throwable) logs the throwable's text as
 * the message, plus its stack trace.
 */
package com.fenlezo.android.framework.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "coupon";

	public static void e(Throwable t) {
		Log.e(TAG, String.valueOf(t), t);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(Throwable t, String msg) {
		Log.d(TAG, msg, t);
	}
}

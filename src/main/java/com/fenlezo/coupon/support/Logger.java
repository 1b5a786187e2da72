/*
 * Forwards debug messages and errors to the framework LogUtil.
 */
package com.fenlezo.coupon.support;

import com.fenlezo.android.framework.util.LogUtil;

public class Logger {
	public static void log(String info) {
		LogUtil.d(info);
	}

	public static void logError(Throwable e) {
		LogUtil.e(e);
	}
}

/*
 * Requests the remote config and hands the reply, through ConfigCallback, to an UpdateChecker
 * started by processConfigAsync.
 */
package com.fenlezo.coupon.support;

import android.app.Activity;

import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;

public class ConfigLoader {
	public static void loadConfig(Activity activity, boolean forced) {
		StringBuffer sb = new StringBuffer(Config.configUrl);
		// No separator is added after Config.configUrl, so it must already end where a parameter
		// can follow, giving for example ...product=P&platform=android&trackid=T.
		sb.append("product=").append(Config.PRODUCT);
		sb.append("&platform=android");
		sb.append("&trackid=").append(Config.trackId);

		ServiceManager.getNetworkService().fetch(sb.toString(),
				new ConfigCallback(activity, forced));
	}

	public static void processConfigAsync(Activity activity, String jsonString,
			boolean forced) {
		new UpdateChecker(forced, jsonString, activity).start();
	}

}

/*
 * Template for IAnalyticsInfo: getInfo joins fixed device fields with four values supplied by the
 * subclass into one pipe-separated line.
 */
package com.fenlezo.android.framework.analytics;

import android.content.Context;
import android.os.Build;

import com.fenlezo.android.framework.base.DeviceInfo;

/**
 * Builds the info line from device data and the app's hooks.
 */
public abstract class AbstractAnalyticsInfo implements IAnalyticsInfo {

	protected Context context;

	public AbstractAnalyticsInfo(Context context) {
		this.context = context;
	}

	@Override
	public String getInfo() {
		// Example result:
		// d:<id>|m:<model>|os:<release>|pkg:<package>|u:<user>|c:<city>|n:<phone>|e:<extra>; a
		// null hook value appears as the text null.
		StringBuilder info = new StringBuilder();
		info.append("d:").append(DeviceInfo.getDeviceId());
		info.append("|m:").append(Build.MODEL);
		info.append("|os:").append(Build.VERSION.RELEASE);
		info.append("|pkg:").append(context.getPackageName());
		info.append("|u:").append(getUserId());
		info.append("|c:").append(getCityId());
		info.append("|n:").append(getPhoneNumber());
		info.append("|e:").append(getExtra());
		return info.toString();
	}

	protected abstract String getExtra();

	protected abstract String getUserId();

	protected abstract String getCityId();

	protected abstract String getPhoneNumber();
}

/*
 * Static helpers that read device identifiers through the Application's system services, giving
 * fixed values instead of null.
 */
package com.fenlezo.android.framework.base;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.util.LogUtil;

public class DeviceInfo {

	/**
	 * The id an emulator reports, given when the device has none.
	 */
	private static final String EMPTY_DEVICE_ID = "000000000000000";

	public static String getDeviceId() {
		String deviceId = null;
		// Any failure, such as a missing permission or no telephony service, is logged and gives
		// the fallback id.
		try {
			TelephonyManager tm = (TelephonyManager) Application.getInstance()
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return deviceId != null ? deviceId : EMPTY_DEVICE_ID;
	}

	public static String getMacAddress() {
		// Gives empty text when Wi-Fi info or its address is unavailable; exceptions here are not
		// caught.
		WifiManager wm = (WifiManager) Application.getInstance()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		String mac = info != null ? info.getMacAddress() : null;
		return mac != null ? mac : "";
	}
}

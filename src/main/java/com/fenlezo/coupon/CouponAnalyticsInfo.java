/*
 * Supplies this app's values to the framework's analytics info: user id and phone from the
 * logged-in user, city id from CityManager, and no extra data; getInfo also logs the assembled
 * string.
 */
package com.fenlezo.coupon;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenlezo.android.framework.analytics.AbstractAnalyticsInfo;
import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.coupon.support.UserManager;

public class CouponAnalyticsInfo extends AbstractAnalyticsInfo {

	public CouponAnalyticsInfo(Context context) {
		super(context);
	}
	
	@Override
	public String getInfo(){
		String info = super.getInfo();
		LogUtil.d(info);
		return info;
	}

	@Override
	protected String getExtra() {
		return "";
	}

	@Override
	protected String getUserId() {
		// An empty string stands for no logged-in user.
		return UserManager.getInstance().getUserInfo() != null ? UserManager
				.getInstance().getUserInfo().userId : "";
	}

	@Override
	protected String getCityId() {
		return CityManager.cityId + "";
	}

	@Override
	protected String getPhoneNumber() {
		// Without a logged-in user the phone falls back to the SIM line number from
		// TelephonyManager, which may be null.
		return UserManager.getInstance().getUserInfo() != null ? UserManager
				.getInstance().getUserInfo().phone
				: ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
						.getLine1Number();
	}

}

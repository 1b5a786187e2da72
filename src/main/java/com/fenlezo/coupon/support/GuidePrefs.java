/*
 * Records in the default shared preferences whether the brand and nearby guide tips have been
 * shown; each flag reads false until its setter writes true, and nothing here sets it back.
 */
package com.fenlezo.coupon.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GuidePrefs {

	public static final void setBrandTipShown(Context context) {
		// commit writes synchronously, so the flag is stored before the call returns.
		prefs(context).edit().putBoolean("guide_brand_tip", true).commit();
	}

	public static final boolean isBrandTipShown(Context context) {
		return prefs(context).getBoolean("guide_brand_tip", false);
	}

	public static final void setNearbyTipShown(Context context) {
		prefs(context).edit().putBoolean("guide_nearby_tip", true).commit();
	}

	public static final boolean isNearbyTipShown(Context context) {
		return prefs(context).getBoolean("guide_nearby_tip", false);
	}

	private static final SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}

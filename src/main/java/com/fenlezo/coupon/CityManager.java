/*
 * Holds the current city in static fields that the whole app reads, starting at id 1 until
 * CouponApplication restores a saved one. switchCity broadcasts a switch only when the id differs,
 * then always calls saveCity, which updates the statics, the setting store and an analytics event.
 */
package com.fenlezo.coupon;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.models.City;
import com.fenlezo.coupon.support.Utils;

/**
 * 城市选择管理
 * 
 */
public class CityManager {

	public static int cityId = 1;
	public static String cityName = "北京";
	public static double latitude;
	public static double longitude;
	public static String cityCode;
	public static String pictureBasePath = "/coupon/picture";
	public static String recommendApkPath = "/coupon/recomapk";

	public static void switchCity(City city) {
		// 当城市改变的情况下
		if (Integer.parseInt(city.id) != cityId) {
			Utils.broadcastCitySwitch();
		}
		// 切换城市需要保存到单机存中
		saveCity(city);
	}

	public static void saveCity(City city) {
		// Integer.valueOf throws NumberFormatException on a non-numeric id before any field or
		// stored setting changes.
		cityId = Integer.valueOf(city.id);
		cityName = city.name;
		SettingStore.getInstance().put("current_city_id", city.id);
		SettingStore.getInstance().put("current_city_name", city.name);
		Analytics
				.onEvent(Application.getInstance(), "chgc", new String[]{"cty=" + city.id});
	}
	
}

/*
 * Application subclass that publishes itself, its base context and the screen metrics through
 * static fields, and on start restores the saved city into CityManager.
 */
package com.fenlezo.coupon;

import android.content.Context;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.store.settings.SettingStore;

public class CouponApplication extends Application {

	public static boolean initialized;
	public static int screenWidth;
	public static int screenHeight = 0;
	public static int screenDensity = 0;
	public static CouponApplication instance;
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = this.getBaseContext();
		// The saved city replaces the default before any screen starts.
		String savedCityId = SettingStore.getInstance().get("current_city_id");
		// An empty saved id keeps CityManager's defaults, id 1 and its initial name.
		if (savedCityId.length() > 0) {
			CityManager.cityId = Integer.parseInt(savedCityId);
			CityManager.cityName = SettingStore.getInstance().get("current_city_name");
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * screenWidth has no initializer but, as a static int, also starts at 0 until this is called.
	 */
	public static void setScreenMetrics(int width, int height, int density) {
		screenWidth = width;
		screenHeight = height;
		screenDensity = density;
	}

}

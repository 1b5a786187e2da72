package com.fenlezo.coupon;

import android.content.Context;

import com.fenlezo.android.framework.Application;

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
		// instance and context stay null until the application's onCreate has run.
		instance = this;
		context = this.getBaseContext();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * All metrics read 0 until this is called.
	 */
	public static void setScreenMetrics(int width, int height, int density) {
		screenWidth = width;
		screenHeight = height;
		screenDensity = density;
	}

}

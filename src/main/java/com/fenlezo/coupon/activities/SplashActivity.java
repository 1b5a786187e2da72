/*
 * Splash screen that moves the user on after three seconds or at the first touch, whichever comes
 * first; both paths send message 1 to the same SplashHandler. onCreate also loads the city list
 * from assets, fires a "location.address" request and starts a SplashThread. navigateNext chooses
 * the guide, the locate screen or the main tabs, then finishes the splash.
 */
package com.fenlezo.coupon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.CouponAnalyticsInfo;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.storage.CityStore;
import com.fenlezo.coupon.support.Utils;

public class SplashActivity extends com.fenlezo.android.framework.base.BaseActivity {

	private Handler handler = new SplashHandler(this);

	private String cityId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Analytics.setAnalyticsInfo(new CouponAnalyticsInfo(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dis_splash);
		handler.sendEmptyMessageDelayed(1, 3000);
		// Read once here. navigateNext uses this snapshot, so a city saved after onCreate does not
		// change the route.
		this.cityId = SettingStore.getInstance().get("current_city_id");

		Utils.openNetworkSettings(this);

		CityStore.getInstance().loadCitiesFromAssets();
		DataRequest.create("location.address").execute();

		new SplashThread(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this, new String[0]);
	}

	final void navigateNext() {
		Intent intent = null;
		String enable = SettingStore.getInstance().get("guide_enable");
		// On the first run the key is unset, so it is written at once and the guide opens. On
		// every later launch the key has some value, whatever it is, so the guide is skipped.
		if (TextUtils.isEmpty(enable)) {
			SettingStore.getInstance().put("guide_enable", "true");
			intent = new Intent(this, GuideActivity.class);
			intent.putExtra("splash_guide", "splash_guide");
			startActivity(intent);
		} else {
			if (TextUtils.isEmpty(cityId)) {
				// 用户缓存中没有城市的情况下跳转到定位界面
				intent = new Intent(this, LocateActivity.class);
				intent.putExtra("splash_locateing", "splash_locateing");
				startActivity(intent);
			} else {
				MainTabActivity.launch(this);
			}
		}
		// Called in every branch, so the splash is not left on the back stack.
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down sends message 1 immediately, cutting the delay short, and reports the touch
		// as consumed. Other touch actions go to the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			handler.sendEmptyMessage(1);
		} else {
			return super.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * Left empty so back cannot close the splash.
	 */
	@Override
	public void onBackPressed() {
	}

}

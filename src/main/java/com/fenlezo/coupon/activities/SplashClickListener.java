package com.fenlezo.coupon.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.android.framework.store.settings.SettingStore;

class SplashClickListener implements View.OnClickListener {
	final GuideAdapter context;

	SplashClickListener(GuideAdapter context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		CharSequence cityId = SettingStore.getInstance().get("current_city_id");
		// The locate screen starts only when no city is stored. The guide's activity finishes
		// either way.
		if (TextUtils.isEmpty(cityId)) {
			Intent intent = new Intent(context.activity, LocateActivity.class);
			intent.putExtra("splash_locateing", "splash_locateing");
			context.activity.startActivity(intent);
		}
		context.activity.finish();
	}
}

/*
 * Ends the guide. When no current_city_id is stored, it first starts LocateActivity with the
 * splash_locateing extra; in every case it then finishes the guide's activity.
 */
package com.fenlezo.coupon.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.android.framework.store.settings.SettingStore;

class SplashClickListener implements View.OnClickListener {
	final GuideAdapter adapter;

	SplashClickListener(GuideAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CharSequence cityId = SettingStore.getInstance().get("current_city_id");
		if (TextUtils.isEmpty(cityId)) {
			Intent intent = new Intent(adapter.activity, LocateActivity.class);
			intent.putExtra("splash_locateing", "splash_locateing");
			adapter.activity.startActivity(intent);
		}
		adapter.activity.finish();
	}
}

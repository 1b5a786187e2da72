/*
 * Fills the settings screen's recommended-app list from cached response text, writing straight
 * into the recommendLoaded, recommendAdapter, recommendList and recommendLayout fields of
 * SettingsActivity.
 */
package com.fenlezo.coupon.activities;

import android.text.TextUtils;
import android.view.View;

import com.fenlezo.android.framework.data.ICachedDataConsumer;
import com.fenlezo.coupon.adapter.RecomAppAdapter;
import com.fenlezo.coupon.api.ApiUtils;

import java.util.List;

class CachedSettingsConsumer implements ICachedDataConsumer {
  CachedSettingsConsumer(SettingsActivity settingsActivity) {
    this.activity = settingsActivity;
  }

  final SettingsActivity activity;

  @Override
  public void consume(Object data) {
    // The cached payload is cast to String, so the data source must deliver text here.
    populateFromCache((String) data);
  }

  public void populateFromCache(String data) {
    if (!TextUtils.isEmpty(data)) {
      activity.recommendLoaded = true;
      List apps = (List) ApiUtils.parseList(data, 105);
      activity.recommendAdapter = new RecomAppAdapter(activity, apps);
      activity.recommendList.setAdapter(activity.recommendAdapter);
      activity.recommendLayout.setVisibility(View.VISIBLE);
    } else {
      // Leaving the flag false lets SettingsConsumer.onError hide the section if the live request
      // also fails.
      activity.recommendLoaded = false;
    }
  }
}

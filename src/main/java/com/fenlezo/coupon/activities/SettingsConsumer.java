/*
 * Handles the live response for the settings screen's recommended apps, either showing the parsed
 * list or hiding the section. On an error, it hides the section only when nothing was loaded
 * before.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.coupon.adapter.RecomAppAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.support.Utils;

import java.util.List;

class SettingsConsumer implements IConsumer {
  SettingsConsumer(SettingsActivity settingsActivity) {
    this.activity = settingsActivity;
  }

  final SettingsActivity activity;

  @Override
  public void consume(Object data) {
    populateList((String) data);
  }

  public void populateList(String data) {
    List apps = (List) ApiUtils.parseList(data, 105);
    // An empty result hides the section but does not reset recommendLoaded or drop an earlier
    // adapter.
    if (Utils.isListEmpty(apps)) {
      activity.recommendLayout.setVisibility(View.GONE);
    } else {
      activity.recommendAdapter = new RecomAppAdapter(activity, apps);
      activity.recommendList.setAdapter(activity.recommendAdapter);
      activity.recommendLayout.setVisibility(View.VISIBLE);
      activity.recommendLoaded = true;
    }
  }

  @Override
  public void onError(String message, Throwable exception) {
    // When cached or earlier data is already on screen, recommendLoaded is true, so a failed
    // refresh leaves that list visible.
    if (!activity.recommendLoaded) {
      if (activity.recommendAdapter != null) {
        activity.recommendAdapter.clearItems();
        activity.recommendAdapter.notifyDataSetChanged();
      }
      activity.recommendLayout.setVisibility(View.GONE);
    }
  }
}

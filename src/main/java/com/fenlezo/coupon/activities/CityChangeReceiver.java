/*
 * Receiver bound to one BrandActivity. It never reads the intent, so every broadcast it is
 * registered for triggers the same refresh of that activity.
 */
package com.fenlezo.coupon.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On any broadcast, it refreshes the location text first and then every pager page.
 */
class CityChangeReceiver extends BroadcastReceiver {
    CityChangeReceiver(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.setLocateText();
        this.activity.pagerAdapter.refreshAll();
    }

    // internal variables

    final BrandActivity activity;
}

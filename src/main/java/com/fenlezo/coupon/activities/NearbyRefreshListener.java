/*
 * On retry, reloads NearbyActivity's shops with refresh forced, the same call the first layout
 * action makes.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.RetryListener;

class NearbyRefreshListener implements RetryListener {
    NearbyRefreshListener(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        this.activity.loadNearbyShops(true);
    }

    // internal variables

    final NearbyActivity activity;
}

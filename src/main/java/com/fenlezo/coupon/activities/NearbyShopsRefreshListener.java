/*
 * On retry, reloads NearbyShopsActivity's shops with refresh forced; unlike the first layout
 * action, it leaves the layout state unchanged.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.RetryListener;

class NearbyShopsRefreshListener implements RetryListener {
    NearbyShopsRefreshListener(NearbyShopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        this.activity.loadShops(true);
    }

    // internal variables

    final NearbyShopsActivity activity;
}

/*
 * Layout actions for NearbyShopsActivity: the first sets baseLayout to state 1 and reloads shops
 * with refresh forced, and the second opens the network settings screen.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.LayoutActionListener;
import com.fenlezo.coupon.support.Utils;

class NearbyShopsNetworkCallback implements LayoutActionListener {
    NearbyShopsNetworkCallback(NearbyShopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstAction() {
        this.activity.baseLayout.setState(1);
        this.activity.loadShops(true);
    }

    @Override
    public void onSecondAction() {
        Utils.openNetworkSettings(this.activity);
    }

    // internal variables

    final NearbyShopsActivity activity;
}

/*
 * Layout actions for NearbyActivity: the first switches to state 1 and reloads nearby shops with
 * refresh forced, and the second opens the system network settings.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.LayoutActionListener;
import com.fenlezo.coupon.support.Utils;

class NearbyNoLocationCallback implements LayoutActionListener {
    NearbyNoLocationCallback(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstAction() {
        this.activity.layout.setState(1);
        this.activity.loadNearbyShops(true);
    }

    @Override
    public void onSecondAction() {
        Utils.openNetworkSettings(this.activity);
    }

    // internal variables

    final NearbyActivity activity;
}

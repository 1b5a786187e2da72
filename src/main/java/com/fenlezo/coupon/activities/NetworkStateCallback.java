package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.LayoutActionListener;
import com.fenlezo.coupon.support.Utils;

/**
 * Network-error actions for BrandFragment. The first shows state 1 and forces a brand reload; the
 * second opens network settings.
 */
class NetworkStateCallback implements LayoutActionListener {
    NetworkStateCallback(BrandFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstAction() {
        this.activity.layout.setState(1);
        this.activity.loadBrands(true);
    }

    @Override
    public void onSecondAction() {
        Utils.openNetworkSettings(this.activity.getActivity());
    }

    // internal variables

    final BrandFragment activity;
}

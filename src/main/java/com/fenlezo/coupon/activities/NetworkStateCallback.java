/*
 * Layout actions for BrandFragment: the first sets the fragment's layout to state 1 and reloads
 * brands with refresh forced, and the second opens network settings from the hosting activity.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.LayoutActionListener;
import com.fenlezo.coupon.support.Utils;

class NetworkStateCallback implements LayoutActionListener {
    NetworkStateCallback(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstAction() {
        this.fragment.layout.setState(1);
        this.fragment.loadBrands(true);
    }

    @Override
    public void onSecondAction() {
        Utils.openNetworkSettings(this.fragment.getActivity());
    }

    // internal variables

    final BrandFragment fragment;
}

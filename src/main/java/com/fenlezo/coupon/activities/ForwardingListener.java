package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.OnRetryListener;

/**
 * On retry, reloads the brands through the fragment.
 */
class ForwardingListener implements OnRetryListener {

    final BrandFragment fragment;

    ForwardingListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadBrands(true);
    }
}

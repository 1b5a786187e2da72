package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.RetryListener;

/**
 * On retry, reloads the brands through the fragment.
 */
class ForwardingListener implements RetryListener {

    final BrandFragment fragment;

    ForwardingListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadBrands(true);
    }
}

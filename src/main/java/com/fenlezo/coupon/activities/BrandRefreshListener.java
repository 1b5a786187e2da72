/*
 * Retry hook for the brand screen: each onRetry calls loadBrands(true) on the fragment given at
 * construction.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.RetryListener;

/**
 * On retry, reloads the brands through the fragment.
 */
class BrandRefreshListener implements RetryListener {

    final BrandFragment fragment;

    BrandRefreshListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadBrands(true);
    }
}

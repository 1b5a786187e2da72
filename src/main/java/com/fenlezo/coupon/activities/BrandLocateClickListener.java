/*
 * Opens LocateActivity from a BrandActivity. It reacts only when the clicked view is that
 * activity's locateView and ignores every other view.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

class BrandLocateClickListener implements View.OnClickListener {

    final BrandActivity activity;

    BrandLocateClickListener(BrandActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view == activity.locateView) {
            LocateActivity.launch(activity);
        }
    }
}

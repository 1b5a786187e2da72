package com.fenlezo.coupon.activities;

import android.view.View;

/**
 * Any click on the attached view hides the main tab guide.
 */
class MainTabClickListener implements View.OnClickListener {
    MainTabClickListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    final MainTabActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.hideGuide();

    }
}

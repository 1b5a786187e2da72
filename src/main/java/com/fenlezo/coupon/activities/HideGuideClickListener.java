/*
 * Click handler bound to one MainTabActivity; it ignores which view was clicked and always calls
 * that activity's hideGuide.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

/**
 * Any click on the attached view hides the main tab guide.
 */
class HideGuideClickListener implements View.OnClickListener {
    HideGuideClickListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    final MainTabActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.hideGuide();

    }
}

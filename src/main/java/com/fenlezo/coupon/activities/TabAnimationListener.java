/*
 * When the animation ends, redraws MainTabActivity's indicator with its drawable on top and then
 * selects the tab named by the animated view's tag.
 */
package com.fenlezo.coupon.activities;

import android.view.View;
import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {
    
    TabAnimationListener(MainTabActivity mainTabActivity, View view) {
        activity = mainTabActivity;
        tabView = view;
    }

    final MainTabActivity activity;
    final View tabView;

    @Override
    public void onAnimationEnd(Animation animation) {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first, or the drawable may not appear.
        activity.indicatorDrawable.setBounds(0, 0, activity.indicatorDrawable.getMinimumWidth(), activity.indicatorDrawable
                .getMinimumHeight());
        activity.indicator.setCompoundDrawables(null, activity.indicatorDrawable, null, null);
        // The view must carry a non-null tag, because toString is called on it.
        activity.tabHost.setCurrentTabByTag(tabView.getTag().toString());

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}

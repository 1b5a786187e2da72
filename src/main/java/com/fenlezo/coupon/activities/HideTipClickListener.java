/*
 * Hides the tip view of the ShopOverlay's activity on click and does nothing else.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

class HideTipClickListener implements View.OnClickListener {

    final ShopOverlay overlay;

    HideTipClickListener(ShopOverlay overlay) {
        this.overlay = overlay;
    }

    public void onClick(View view) {
        overlay.activity.tipView.setVisibility(View.GONE);
    }
}

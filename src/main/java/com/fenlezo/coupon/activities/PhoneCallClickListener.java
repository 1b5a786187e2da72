/*
 * Hides the ShopOverlay activity's tip view, then offers to dial the telephone of activity.shop,
 * which is read at click time, through Utils.showDialPicker.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

import com.fenlezo.coupon.support.Utils;

class PhoneCallClickListener implements View.OnClickListener {

    final ShopOverlay overlay;

    PhoneCallClickListener(ShopOverlay overlay) {
        this.overlay = overlay;
    }

    public void onClick(View view) {
        overlay.activity.tipView.setVisibility(View.GONE);
        Utils.showDialPicker(overlay.activity, overlay.activity.shop.telephone);
    }
}

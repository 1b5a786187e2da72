/*
 * Phone button of the NearbyMapOverlay tip. It hides the tip panel and offers to dial the
 * telephone of the shop captured when the tip was filled.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Utils;

class ShopPhoneClickListener implements View.OnClickListener {

    final NearbyMapOverlay overlay;
    final Shop shop;

    ShopPhoneClickListener(NearbyMapOverlay overlay, Shop shop) {
        this.overlay = overlay;
        this.shop = shop;
    }

    public void onClick(View view) {
        overlay.activity.tipOverlay.setVisibility(View.GONE);
        Utils.showDialPicker(overlay.activity, shop.telephone);
    }
}

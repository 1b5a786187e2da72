/*
 * Ticket button of the nearby-map tip. It hides the panel and, for a non-null shop, opens
 * TicketListActivity for the shop's brand in the activity's current cityId.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

import com.fenlezo.coupon.models.Shop;

class ShopTicketClickListener implements View.OnClickListener {

    final NearbyMapOverlay overlay;
    final Shop shop;

    ShopTicketClickListener(NearbyMapOverlay overlay, Shop shop) {
        this.overlay = overlay;
        this.shop = shop;
    }

    public void onClick(View view) {
        overlay.activity.tipOverlay.setVisibility(View.GONE);
        if (shop != null) {
            TicketListActivity.start(overlay.activity, shop.brandId,
                    shop.brandName, 0, overlay.activity.cityId, false);
        }
    }
}

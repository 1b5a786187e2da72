package com.fenlezo.coupon.activities;

import android.view.View;

class ShopMapClickListener implements View.OnClickListener {
    ShopMapClickListener(ShopMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the reload button is handled. It animates the map back to geoPoint, which a shop
        // without a location does not have.
        if (view == this.activity.reloadButton && this.activity.geoPoint != null)
            this.activity.mapController.a(this.activity.geoPoint);
    }

    // internal variables

    final ShopMapActivity activity;
}

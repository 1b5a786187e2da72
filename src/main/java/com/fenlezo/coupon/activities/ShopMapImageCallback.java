/*
 * When ImagePool delivers the shop's marker image, the location overlay is cleared and refilled
 * with the single shop item drawn with that image; a null image leaves the overlay unchanged.
 */
package com.fenlezo.coupon.activities;

import android.graphics.drawable.Drawable;

import com.fenlezo.android.framework.util.ImagePool;

class ShopMapImageCallback implements ImagePool.ICallback {
    ShopMapImageCallback(ShopMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable) {
        if (drawable != null) {
            this.activity.locationOverlay.clearItems();
            this.activity.locationOverlay.addItem(this.activity.shopOverlayItem, drawable);
        }
    }

    // internal variables

    final ShopMapActivity activity;
}

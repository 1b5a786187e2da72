/*
 * Adds a shop's marker to NearbyMapActivity's location overlay once the shop image has loaded. The
 * stored marker, the drawable and the shop are passed together, and a null drawable adds nothing.
 */
package com.fenlezo.coupon.activities;

import android.graphics.drawable.Drawable;

import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.models.Shop;

class ShopMarkerImageCallback implements ImagePool.ICallback {
	final NearbyMapActivity activity;
	final com.mapbar.android.maps.c marker;
	final Shop shop;

	ShopMarkerImageCallback(final NearbyMapActivity activity,
			final com.mapbar.android.maps.c marker, final Shop shop) {
		this.activity = activity;
		this.marker = marker;
		this.shop = shop;
	}

	@Override
	public void onImageLoaded(final Drawable drawable) {
		if (drawable != null) {
			activity.locationOverlay.addItem(marker, drawable, shop);
		}
	}
}

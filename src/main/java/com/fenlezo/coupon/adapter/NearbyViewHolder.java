package com.fenlezo.coupon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one nearby row's views and is stored as the row's tag.
 */
class NearbyViewHolder {

	final NearbyBrandShopAdapter adapter;

	NearbyViewHolder(NearbyBrandShopAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView brandLogo;
	TextView brandNameView;
	TextView shopNameView;
	TextView distanceView;
	TextView addressView;
	TextView eCouponView;
	TextView exchangeCouponView;
	TextView paperCouponView;
	TextView nearbyShopsView;
}

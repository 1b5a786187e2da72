/*
 * Holds a nearby-shop row's title, address and phone views; adapter records the NearbyShopAdapter
 * it was built for.
 */
package com.fenlezo.coupon.adapter;

import android.widget.TextView;

class ShopViewHolder {
	
	final NearbyShopAdapter adapter;

	ShopViewHolder(NearbyShopAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;
	TextView addressView;
	TextView phoneView;
}

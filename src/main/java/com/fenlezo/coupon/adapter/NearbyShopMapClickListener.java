/*
 * Click handler that opens ShopMapActivity for the shop fixed at construction. The keyword is read
 * from the adapter at click time, so a later change to it is what gets passed.
 */
package com.fenlezo.coupon.adapter;

import android.view.View;

import com.fenlezo.coupon.activities.ShopMapActivity;
import com.fenlezo.coupon.models.Shop;

class NearbyShopMapClickListener implements View.OnClickListener {

	final NearbyShopAdapter adapter;
	final Shop shop;

	NearbyShopMapClickListener(NearbyShopAdapter adapter, Shop shop) {
		this.adapter = adapter;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		// Passes the adapter's keyword along with the shop to the map screen.
		ShopMapActivity.start(adapter.context, shop, adapter.keyword);
	}

}

package com.fenlezo.coupon.adapter;

import android.view.View;

import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.activities.ShopMapActivity;
import com.fenlezo.coupon.models.Shop;

/**
 * Opens ShopMapActivity for the tapped shop. It passes the adapter's context and
 * CityManager.cityId as a string, read at tap time rather than when the listener was made.
 */
class ShopMapClickListener implements View.OnClickListener {
	final ShopListAdapter adapter;
	final Shop shop;
	
	ShopMapClickListener( ShopListAdapter adapter, Shop shop ) {
		this.adapter = adapter;
		this.shop = shop;
	}
	
	@Override
	public void onClick(View v) {
		ShopMapActivity.start(adapter.context, shop, String.valueOf( CityManager.cityId));
	}
}

package com.fenlezo.coupon.adapter;

import android.view.View;

import com.fenlezo.coupon.activities.NearbyShopsActivity;
import com.fenlezo.coupon.models.Shop;

/**
 * Opens NearbyShopsActivity for the tapped shop, passing the owning NearbyBrandShopAdapter's
 * activity and its title as read at tap time.
 */
class NearbyShopClickListener implements View.OnClickListener {
	
	final NearbyBrandShopAdapter owner;
	final Shop shop;
	
	NearbyShopClickListener( NearbyBrandShopAdapter owner, Shop shop ) {
		this.owner = owner;
		this.shop = shop;
	}
	
	@Override
	public void onClick(View v) {
		NearbyShopsActivity.launch( owner.activity, shop, owner.title );
	}
}

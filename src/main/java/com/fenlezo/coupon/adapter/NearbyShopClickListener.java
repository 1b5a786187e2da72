package com.fenlezo.coupon.adapter;

import android.view.View;

import com.fenlezo.coupon.activities.NearbyShopsActivity;
import com.fenlezo.coupon.models.Shop;

class NearbyShopClickListener implements View.OnClickListener {
	
	final NearbyShopAdapter2 owner;
	final Shop shop;
	
	NearbyShopClickListener( NearbyShopAdapter2 owner, Shop shop ) {
		this.owner = owner;
		this.shop = shop;
	}
	
	@Override
	public void onClick(View v) {
		NearbyShopsActivity.launch( owner.activity, shop, owner.title );
	}
}

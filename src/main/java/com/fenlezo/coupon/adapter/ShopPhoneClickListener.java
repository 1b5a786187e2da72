package com.fenlezo.coupon.adapter;

import android.text.TextUtils;
import android.view.View;

import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Utils;

/**
 * Offers to dial the shop's number through Utils.showDialPicker when tapped. A null or empty
 * telephone makes the tap do nothing, because TextUtils.isEmpty covers both cases.
 */
class ShopPhoneClickListener implements View.OnClickListener {

	
	final ShopListAdapter adapter;
	final Shop shop;
	
	ShopPhoneClickListener( ShopListAdapter adapter, Shop shop ) {
		this.adapter = adapter;
		this.shop = shop;
	}
	
	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(shop.telephone))
			Utils.showDialPicker(adapter.context, shop.telephone);
	}
}

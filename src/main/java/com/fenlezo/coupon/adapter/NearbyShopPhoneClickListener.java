/*
 * Click handler for a shop's phone entry that asks Utils.showDialPicker to offer the shop's
 * telephone, using the adapter's context at click time.
 */
package com.fenlezo.coupon.adapter;

import android.text.TextUtils;
import android.view.View;

import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Utils;

class NearbyShopPhoneClickListener implements View.OnClickListener {

	final NearbyShopAdapter adapter;
	final Shop shop;

	NearbyShopPhoneClickListener(NearbyShopAdapter adapter, Shop shop) {
		this.adapter = adapter;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		// With a null or empty telephone, the tap does nothing.
		if (!TextUtils.isEmpty(shop.telephone)) {
			Utils.showDialPicker(adapter.context, shop.telephone);
		}
	}

}

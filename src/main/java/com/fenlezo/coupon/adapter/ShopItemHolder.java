package com.fenlezo.coupon.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one ShopListAdapter row's name and map-link text and its phone and address buttons,
 * together with the adapter that made it.
 */
class ShopItemHolder {
	TextView nameView;
	TextView mapLinkView;
	Button phoneButton;
	Button addressButton;
	
	final ShopListAdapter owner;
	
	ShopItemHolder( ShopListAdapter owner ) {
		this.owner = owner;
	}
}

/*
 * Holds the icon and name views of one row, together with the BrandGridAdapter passed in at
 * creation.
 */
package com.fenlezo.coupon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	
	ImageView iconView;
	TextView nameView;
	
	final BrandGridAdapter parent;

	ItemHolder( BrandGridAdapter parent ) {
		this.parent = parent;
	}
}

/*
 * Holds a share row's icon and label views; adapter records the ShareListAdapter it was built for.
 */
package com.fenlezo.coupon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareViewHolder {
	
	final ShareListAdapter adapter;

	ShareViewHolder(ShareListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	TextView label;
}

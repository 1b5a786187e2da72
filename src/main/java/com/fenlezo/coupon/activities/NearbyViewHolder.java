package com.fenlezo.coupon.activities;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row holder for a title and an icon view.
 */
class NearbyViewHolder {
	final SearchCityAdapter parentAdapter;
	TextView titleView;
	ImageView iconView;

	NearbyViewHolder(SearchCityAdapter parentAdapter) {
		this.parentAdapter = parentAdapter;
	}
}

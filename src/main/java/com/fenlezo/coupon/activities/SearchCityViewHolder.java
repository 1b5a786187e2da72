/*
 * Plain row holder for SearchCityAdapter; titleView and iconView start null until the binding code
 * sets them.
 */
package com.fenlezo.coupon.activities;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row holder for a title and an icon view.
 */
class SearchCityViewHolder {
	final SearchCityAdapter parentAdapter;
	TextView titleView;
	ImageView iconView;

	SearchCityViewHolder(SearchCityAdapter parentAdapter) {
		this.parentAdapter = parentAdapter;
	}
}

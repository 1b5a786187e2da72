/*
 * Plain holder of package-visible view references for a recommended-app row. owner records the
 * RecomAppAdapter it was built for, and the view fields start null.
 */
package com.fenlezo.coupon.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

 class RecomViewHolder {
	
	final RecomAppAdapter owner;
	
	RecomViewHolder(RecomAppAdapter owner){
		this.owner = owner;
	}
	
	RelativeLayout layout;
	ImageView icon;
	LinearLayout container;
	TextView titleView;
	TextView subtitleView;
}

package com.fenlezo.coupon.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlezo.coupon.components.LinearListView;

 /**
  * Plain holder of package-visible view references for a ticket detail layout, grouped into blocks
  * by blank lines. It has no behaviour, and every view field stays null until some code assigns
  * it; owner only records the TicketDetailAdapter it was built for.
  */
 class DetailViewHolder {
	
	final TicketDetailAdapter owner;
	
	DetailViewHolder(TicketDetailAdapter owner){
		this.owner = owner;
	}
	
	TextView descriptionView;
	TextView thriftyPriceView;
	ImageView imageView;
	
	RelativeLayout topLayout;
	ImageView leftImage;
	TextView discountView;
	ProgressBar progressBar;
	TextView countView;
	
	ScrollView scrollView;
	TextView textView;
	
	RelativeLayout bottomLayout;
	LinearLayout rightLayout;
	Button actionButton;
	LinearLayout leftLayout;
	TextView countdownView;
	TextView cashPriceView;
	TextView originalPriceView;
	TextView titleView;
	
	LinearListView listView;
	ImageView rightImage;
	ImageView iconView;
}

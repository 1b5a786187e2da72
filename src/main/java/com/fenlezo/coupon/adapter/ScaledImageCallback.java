package com.fenlezo.coupon.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.support.Utils;

class ScaledImageCallback implements ImagePool.ICallback {
	
	final TicketDetailAdapter fragment;
	final ImageView imageView;
	
	ScaledImageCallback( TicketDetailAdapter fragment, ImageView imageView ) {
		this.fragment = fragment;
		this.imageView = imageView;
	}
	
	@Override
	public void onImageLoaded(Drawable d) {
		if (d != null) {
			imageView.setImageDrawable(d);
			imageView.setMinimumHeight(Utils
					.dpToPx(fragment.activity, 260.0F) * d.getIntrinsicHeight() / d.getIntrinsicWidth());
		}
	}
	
}

package com.fenlezo.coupon.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenlezo.android.framework.util.ImagePool;

class BackgroundImageCallback implements ImagePool.ICallback {
	final RecomAppAdapter owner;
	final ImageView imageView;
	BackgroundImageCallback( RecomAppAdapter owner, ImageView imageView ) {		
		this.owner = owner;
		this.imageView = imageView;
	}
	@Override
	public void onImageLoaded(Drawable drawable) {
		imageView.setBackgroundDrawable(drawable);
	}	
}

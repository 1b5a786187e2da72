package com.fenlezo.coupon.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenlezo.android.framework.util.ImagePool;

class BrandLogoCallback implements ImagePool.ICallback{
	
	final BrandGridAdapter adapter;
	final ImageView logo;
	
	BrandLogoCallback(BrandGridAdapter adapter, ImageView logo){
		this.adapter = adapter;
		this.logo = logo;
	}

	@Override
	public void onImageLoaded(Drawable drawable) {
		// Sets the result without a null check, so a null drawable clears the logo.
		logo.setImageDrawable(drawable);
	}

}

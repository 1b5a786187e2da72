package com.fenlezo.coupon.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenlezo.android.framework.util.ImagePool;

class BrandLogoCallback implements ImagePool.ICallback{
	
	final BrandGridAdapter adapter;
	final ImageView logo;
	final String url;
	
	BrandLogoCallback(BrandGridAdapter adapter, ImageView logo, String url){
		this.adapter = adapter;
		this.logo = logo;
		this.url = url;
	}

	@Override
	public void onImageLoaded(Drawable drawable) {
		// Sets the result without a null check, so a null drawable clears the logo. A cell
		// reused for another brand meanwhile is left alone.
		if (url.equals(logo.getTag()))
			logo.setImageDrawable(drawable);
	}

}

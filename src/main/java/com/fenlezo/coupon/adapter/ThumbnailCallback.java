/*
 * Image-load callback that puts a loaded drawable into its ImageView, while a null drawable leaves
 * the current image. It compares no view tag, so whichever load for a view finishes last wins.
 */
package com.fenlezo.coupon.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenlezo.android.framework.util.ImagePool;

class ThumbnailCallback implements ImagePool.ICallback{
	
	final CouponImageAdapter adapter;
	final ImageView imageView;
	
	ThumbnailCallback(CouponImageAdapter adapter, ImageView imageView){
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable drawable) {
	  if(drawable!=null){
		  imageView.setImageDrawable(drawable);
	  }
	}

}

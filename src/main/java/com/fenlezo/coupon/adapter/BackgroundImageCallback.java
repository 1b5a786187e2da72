/*
 * Sets a loaded icon as the background of a RecomAppAdapter row's ImageView, but only while the
 * view's tag still equals the URL this callback was made for. The background is where
 * RecomDialogClickListener later reads the icon from.
 */
package com.fenlezo.coupon.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenlezo.android.framework.util.ImagePool;

class BackgroundImageCallback implements ImagePool.ICallback {
	final RecomAppAdapter owner;
	final ImageView imageView;
	final String url;
	BackgroundImageCallback( RecomAppAdapter owner, ImageView imageView, String url ) {		
		this.owner = owner;
		this.imageView = imageView;
		this.url = url;
	}
	@Override
	public void onImageLoaded(Drawable drawable) {
		// A row reused for another app meanwhile keeps its own icon.
		if (url.equals(imageView.getTag()))
			imageView.setBackgroundDrawable(drawable);
	}	
}

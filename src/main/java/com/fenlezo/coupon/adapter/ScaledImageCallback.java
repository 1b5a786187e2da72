package com.fenlezo.coupon.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.support.Utils;

/**
 * Shows a loaded ticket detail image and sets a minimum height that keeps the image's aspect ratio
 * at a width of 260 dp. A null drawable leaves the view unchanged.
 */
class ScaledImageCallback implements ImagePool.ICallback {
	
	final TicketDetailAdapter adapter;
	final ImageView imageView;
	
	ScaledImageCallback( TicketDetailAdapter adapter, ImageView imageView ) {
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	@Override
	public void onImageLoaded(Drawable d) {
		if (d != null) {
			imageView.setImageDrawable(d);
			// The integer math multiplies first: if dpToPx gives 390 pixels, a 400×300 image gets
			// 390 × 300 / 400 = 292.
			imageView.setMinimumHeight(Utils
					.dpToPx(adapter.activity, 260.0F) * d.getIntrinsicHeight() / d.getIntrinsicWidth());
		}
	}
	
}

package com.fenlezo.coupon.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenlezo.android.framework.util.ImagePool;

class ShopLogoCallback implements ImagePool.ICallback{
	
	final NearbyShopAdapter2 adapter;
	final ImageView logo;
	
	ShopLogoCallback(NearbyShopAdapter2 adapter, ImageView logo){
		this.adapter = adapter;
		this.logo = logo;
	}

	@Override
	public void onImageLoaded(Drawable drawable) {
	  // A null result leaves whatever image the view already shows.
	  if(drawable!=null){
		  logo.setImageDrawable(drawable);
	  }
	}

}

package com.fenlezo.coupon.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenlezo.android.framework.util.ImagePool;

class ShopLogoCallback implements ImagePool.ICallback{
	
	final NearbyBrandShopAdapter adapter;
	final ImageView logo;
	final String url;
	
	ShopLogoCallback(NearbyBrandShopAdapter adapter, ImageView logo, String url){
		this.adapter = adapter;
		this.logo = logo;
		this.url = url;
	}

	@Override
	public void onImageLoaded(Drawable drawable) {
	  // A null result leaves whatever image the view already shows, and so does a row reused
	  // for another shop meanwhile.
	  if(drawable!=null && url.equals(logo.getTag())){
		  logo.setImageDrawable(drawable);
	  }
	}

}

package com.fenlezo.coupon.adapter;

import android.graphics.drawable.Drawable;

import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.components.TicketItemView;

class TicketItemImageCallback implements ImagePool.ICallback {

	final TicketListAdapter adapter;
	final TicketItemView itemView;
	final String url;

	TicketItemImageCallback(TicketListAdapter adapter, TicketItemView itemView, String url) {
		this.adapter = adapter;
		this.itemView = itemView;
		this.url = url;
	}

	@Override
	public void onImageLoaded(Drawable drawable) {
	    // A null result keeps the picture the item view already shows, and so does a row reused
	    // for another ticket meanwhile.
	    if(drawable!=null && url.equals(itemView.couponPicView.getTag())){
          itemView.couponPicView.setImageDrawable(drawable);
	    }
	}

}

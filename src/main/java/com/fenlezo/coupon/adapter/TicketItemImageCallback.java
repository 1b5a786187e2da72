package com.fenlezo.coupon.adapter;

import android.graphics.drawable.Drawable;

import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.components.TicketItemView;

class TicketItemImageCallback implements ImagePool.ICallback {

	final TicketListAdapter adapter;
	final TicketItemView itemView;

	TicketItemImageCallback(TicketListAdapter adapter, TicketItemView itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
	}

	@Override
	public void onImageLoaded(Drawable drawable) {
	    // A null result keeps the picture the item view already shows.
	    if(drawable!=null){
          itemView.couponPicView.setImageDrawable(drawable);
	    }
	}

}

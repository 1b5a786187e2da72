/*
 * Gives a nearby-shop row a pressed background on touch down, which differs for even and odd
 * positions, and clears it on release or cancel.
 */
package com.fenlezo.coupon.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.fenlezo.coupon.R;

class RowTouchListener implements View.OnTouchListener{
	
	final NearbyBrandShopAdapter adapter;
	final int position;
	final NearbyViewHolder holder;
	
	RowTouchListener(NearbyBrandShopAdapter adapter,int position,NearbyViewHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (position % 2 == 0) {
				holder.nearbyShopsView.setBackgroundResource(R.drawable.list_mid_sel2);
			} else {
				holder.nearbyShopsView.setBackgroundResource(R.drawable.ltgray);
			}
			break;
		case MotionEvent.ACTION_UP:
			holder.nearbyShopsView.setBackgroundResource(R.drawable.transparent);
			break;
		case MotionEvent.ACTION_CANCEL:
			holder.nearbyShopsView.setBackgroundResource(R.drawable.transparent);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}

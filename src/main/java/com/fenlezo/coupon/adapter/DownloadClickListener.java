/*
 * Starts RecomAppAdapter.downloadApp for this row's app when its download area is tapped; the
 * adapter then checks the network.
 */
package com.fenlezo.coupon.adapter;

import android.view.View;

import com.fenlezo.coupon.models.RecomApp;

class DownloadClickListener implements View.OnClickListener {
	final RecomAppAdapter owner;
	final RecomApp app;
	
	DownloadClickListener( RecomAppAdapter owner, RecomApp app ) {
		this.owner = owner;
		this.app = app; 
	}
	
	@Override
	public void onClick(View v) {
		owner.downloadApp(app);
	}

}

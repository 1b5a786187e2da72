/*
 * Handles the map screen's two buttons. The entry-list button closes the activity. The reload
 * button resets the location flags, clears the shop list and overlay markers, hides the tip
 * overlay and asks for a new location.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

import com.fenlezo.coupon.support.Utils;

class NearbyMapClickListener implements View.OnClickListener {
	final NearbyMapActivity activity;

	NearbyMapClickListener(NearbyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (v == activity.entryListButton) {
			activity.finish();
		} else if (v == activity.reloadButton) {
			activity.locationReady = false;
			activity.atCurrentLocation = true;
			if (!Utils.isListEmpty(activity.shops)) {
				activity.shops.clear();
			}
			if (activity.locationOverlay != null) {
				activity.locationOverlay.clearItems();
			}
			activity.tipOverlay.setVisibility(View.GONE);
			activity.requestLocation();
		}
	}
}

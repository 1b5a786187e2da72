/*
 * IConsumer that feeds loaded shop JSON into a NearbyMapActivity. consume passes the string to
 * onShopsLoaded, which parses it into activity.shops and draws the markers; onError empties the
 * list and sets the activity's layout to state 3.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

class NearbyMapShopsConsumer implements IConsumer {
	final NearbyMapActivity activity;

	NearbyMapShopsConsumer(NearbyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void consume(Object data) {
		// The data must be a String; anything else throws ClassCastException here.
		onShopsLoaded((String) data);
	}

	@SuppressWarnings("unchecked")
	public void onShopsLoaded(final String json) {
		// Replaces the shop list outright, even with an empty parse, before markers are drawn.
		activity.shops = (ArrayList<Shop>) ApiUtils.parseList(json,
				102);
		activity.drawShopMarkers();
	}

	@Override
	public void onError(final String path, final Throwable cause) {
		// On error, any earlier shops are dropped before state 3 is shown.
		if (!Utils.isListEmpty(activity.shops)) {
			activity.shops.clear();
		}
		activity.layout.setState(3);
	}
}

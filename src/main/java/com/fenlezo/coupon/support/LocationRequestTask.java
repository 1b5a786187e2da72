/*
 * Runnable that starts a location.address data request whose result goes to a NearbyCityChecker.
 */
package com.fenlezo.coupon.support;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fenlezo.android.framework.data.DataRequest;

final class LocationRequestTask implements Runnable {
	final Activity activity;

	LocationRequestTask(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Bound to the main looper rather than the calling thread, so run works even on a thread
		// without a looper.
		final Handler handler = new Handler(Looper.getMainLooper());
		DataRequest.create("location.address").setHandler(handler)
				.setConsumer(new NearbyCityChecker(this)).execute();
	}
}

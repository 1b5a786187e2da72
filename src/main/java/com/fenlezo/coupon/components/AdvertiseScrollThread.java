/*
 * Background loop for an AdvertiseView that holds the view's monitor, sleeps one interval per pass
 * and posts a scroll step to the UI thread.
 */
package com.fenlezo.coupon.components;

class AdvertiseScrollThread extends Thread {
    final AdvertiseView view;

    AdvertiseScrollThread(AdvertiseView view) {
	this.view = view;
    }

    @Override
    public void run() {
	synchronized (view) {
	    while (view.running) {

		try {
		    sleep(view.interval);
		} catch (InterruptedException e) {
		}
		if (!view.running)
			continue;
		// A step is posted only once the scroller reports its last animation finished.
		if (!view.scroller.computeScrollOffset()) {
		    view.activity.runOnUiThread(new AdvertiseTickRunnable(this));
		}
	    }
	}
    }

}

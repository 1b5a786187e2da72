package com.fenlezo.coupon.components;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Runnable that moves the header of a PullToRefreshBase from a start offset
 * to an end offset, one frame at a time.
 */
final class PullScroller implements Runnable {


	final PullToRefreshBase target;

	private boolean running;

	private long startTime = -1;

	private int currentValue = -1;

	// Fixed properties
	private final Handler handler;
	private final int startValue;
	private final int endValue;

	private final Interpolator interpolator;


	public PullScroller(PullToRefreshBase target, Handler handler, int startValue, int endValue) {
		this.target = target;
		running = true;

		this.handler = handler;

		this.startValue = startValue;
		this.endValue = endValue;

		interpolator = new AccelerateDecelerateInterpolator();
	}

	@Override
	public void run() {

		/**
		 * Only set startTime if this is the first time we're starting, else actually calculate
		 * the Y delta
		 */
		if (startTime == -1) {
			// The first run only records the start time and does not move the header.
			startTime = System.currentTimeMillis();
		}
		else {

			/**
			 * Elapsed time normalized to the range 0..1000 over a 190 ms animation
			 */
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 190;
			// The clamp guarantees interpolation reaches 1 at 190 ms, so currentValue lands
			// exactly on endValue and the loop stops.
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			// Example: start 0, end -100, after 95 ms. normalizedTime is 500, interpolation is
			// 0.5, deltaY is 50, and the offset is -50.
			final int deltaY = Math.round((startValue - endValue) * interpolator.getInterpolation(normalizedTime / 1000f));
			currentValue = startValue - deltaY;

			target.setHeaderOffset( currentValue);
		}

		// If we're not at the target Y, keep going...
		if (running && endValue != currentValue) {
			// Re-posts about every 16 ms until the target is reached or stop() is called.
			handler.postDelayed(this, 16);
		}
	}

	public void stop() {
		running = false;
		// Removes any frame that is already queued, so no further offset is applied.
		handler.removeCallbacks(this);
	}
}

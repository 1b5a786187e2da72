/*
 * Lays every adapter view in one row, each as wide as the banner, and pages by scrolling the group
 * itself with a Scroller. setImageAdapter rebuilds the children and resets to page 0.
 * startAutoScroll starts an AdvertiseScrollThread holding this view, and stopAutoScroll clears
 * running and interrupts that thread. Paging calls clamp the index, and computeScroll advances the
 * animation each frame.
 */
package com.fenlezo.coupon.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

/**
 * Banner of the adapter's images side by side. While running, it moves one image every interval,
 * forward to the last and back to the first.
 */
public class AdvertiseView extends ViewGroup {
	volatile boolean running;
	long interval = 3000;
	Scroller scroller;
	Activity activity;
	boolean movingForward = true;
	private int currentIndex;
	private AdvertiseScrollThread scrollThread;

	public AdvertiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) context;
		scroller = new Scroller(context);
	}

	public void setImageAdapter(Adapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		currentIndex = 0;
		movingForward = true;
		scroller.forceFinished(true);
		scrollTo(0, 0);
	}

	public void startAutoScroll() {
		if (!running) {
			running = true;
			scrollThread = new AdvertiseScrollThread(this);
			scrollThread.start();
		}
	}

	public void stopAutoScroll() {
		running = false;
		if (scrollThread != null) {
			scrollThread.interrupt();
		}
	}

	void scrollToNext() {
		// Clamped to the last page: with 3 images, index 2 stays 2; with none, -1 is raised to 0
		// by scrollToIndex.
		scrollToIndex(Math.min(currentIndex + 1, getChildCount() - 1));
	}

	void scrollToPrevious() {
		scrollToIndex(Math.max(currentIndex - 1, 0));
	}

	int getCurrentIndex() {
		return currentIndex;
	}

	private void scrollToIndex(int index) {
		currentIndex = Math.max(0, index);
		// Scrolls by the distance to the target page over 500 ms; at width 480, going from page 1
		// to page 2 gives dx = 960 - 480 = 480.
		scroller.startScroll(getScrollX(), 0, currentIndex * getWidth() - getScrollX(), 0, 500);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		} else if (getScrollX() != currentIndex * getWidth()) {
			// Once the animation ends, any gap, such as one left by a resize, is closed by jumping
			// straight to the page offset.
			scrollTo(currentIndex * getWidth(), 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i spans i * width to (i + 1) * width, so page i starts at scrollX i * width.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
	}
}

/*
 * Each child sits at x = position * width, and the view is scrolled to currentX. A drag claimed in
 * onInterceptTouchEvent moves currentX directly. On release, onTouchEvent picks a page and slideTo
 * starts the Scroller and messages SlideScrollHandler. Once computeScroll sees the Scroller
 * finished, it posts settleAction, which rebuilds the window and reports a changed page to the
 * LoadCompleteListener.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Horizontal pager over an adapter's views, moved by dragging or flinging. Only the current page
 * and its two neighbours are kept as children; child i shows position firstPosition + i.
 */
public class SlideView extends ViewGroup {
	Scroller scroller;
	/** Horizontal offset of the pages; drawing scrolls to it. */
	int currentX;
	private final SlideScrollHandler handler;
	private final int touchSlop;
	private final int minFlingVelocity;
	private Adapter adapter;
	private LoadCompleteListener loadCompleteListener;
	private int currentPosition;
	private int firstPosition;
	private boolean dragging;
	private boolean settling;
	private boolean pageChanged;
	private float downX;
	private float downY;
	private float lastX;
	private VelocityTracker velocityTracker;

	private final Runnable settleAction = new Runnable() {
		@Override
		public void run() {
			fillPages();
			if (pageChanged && loadCompleteListener != null) {
				// pageChanged is cleared before the callback, so each slide reports at most once.
				pageChanged = false;
				loadCompleteListener.onLoadComplete();
			}
		}
	};

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		handler = new SlideScrollHandler(this);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		// A release only counts as a fling above four times the platform's minimum fling speed.
		minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
	}

	/**
	 * Shows the adapter's pages, starting at position.
	 */
	public void setAdapter(Adapter adapter, int position) {
		this.adapter = adapter;
		currentPosition = position;
		scroller.forceFinished(true);
		// Removing every child leaves fillPages no spare views, so all pages come fresh from the
		// adapter.
		removeAllViews();
		firstPosition = position;
		fillPages();
		// getWidth() is 0 before the first layout; onLayout recomputes currentX once no drag or
		// slide is running.
		currentX = position * getWidth();
	}

	public void setLoadCompleteListener(LoadCompleteListener listener) {
		loadCompleteListener = listener;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/**
	 * Keeps the children of positions next to the current one, reusing the others as convert
	 * views for the new positions.
	 */
	private void fillPages() {
		// For currentPosition 5 of 10 items the window is 4..6, and for 0 of 1 it is just 0. With
		// no items last is -1 and the array is empty.
		int first = Math.max(0, currentPosition - 1);
		int last = Math.min(getCount() - 1, currentPosition + 1);
		View[] pages = new View[Math.max(0, last - first + 1)];
		ArrayList<View> spare = new ArrayList<View>();
		// Walking the children from the end keeps removeViewAt from shifting the indices still to
		// be visited.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			int position = firstPosition + i;
			if (position >= first && position <= last) {
				pages[position - first] = getChildAt(i);
			} else {
				spare.add(getChildAt(i));
				removeViewAt(i);
			}
		}
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] == null) {
				View convertView = spare.isEmpty() ? null : spare.remove(spare.size() - 1);
				// Inserting at i keeps the retained children in order, so child i shows first + i.
				// Moving from window 3..5 to 4..6 drops position 3's view into spare and reuses it
				// for position 6.
				addView(adapter.getView(first + i, convertView, this), i);
			}
		}
		firstPosition = first;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			int left = (firstPosition + i) * width;
			getChildAt(i).layout(left, 0, left + width, b - t);
		}
		// During a drag or slide currentX is left alone, so a relayout does not make the pages
		// jump.
		if (!dragging && scroller.isFinished()) {
			currentX = currentPosition * width;
		}
		scrollTo(currentX, 0);
	}

	@Override
	public void computeScroll() {
		if (getScrollX() != currentX) {
			scrollTo(currentX, 0);
		}
		// fillPages adds and removes views, so it is posted rather than run inside the draw pass.
		if (settling && scroller.isFinished()) {
			settling = false;
			post(settleAction);
		}
	}

	private void slideTo(int position) {
		position = Math.max(0, Math.min(getCount() - 1, position));
		if (position != currentPosition) {
			pageChanged = true;
		}
		currentPosition = position;
		settling = true;
		// The slide runs 300ms from currentX to the page's x. From 1500 with width 1080 to page 1,
		// the delta is -420.
		scroller.startScroll(currentX, 0, position * getWidth() - currentX, 0, 300);
		handler.sendEmptyMessage(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			lastX = downX;
			// A touch that lands on a running slide stops it and is taken as a drag at once.
			dragging = !scroller.isFinished();
			scroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(x - downX) > touchSlop) {
				dragging = true;
				lastX = x;
			}
			if (dragging) {
				int maxX = Math.max(0, (getCount() - 1) * getWidth());
				// Moving the finger left makes lastX - x positive and advances toward later pages.
				// currentX stays between 0 and the last page's x.
				currentX = Math.max(0, Math.min(maxX, currentX + (int) (lastX - x)));
				lastX = x;
				scrollTo(currentX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			// max(1, ...) keeps the divisions below from dividing by zero when the view has no
			// width yet.
			int width = Math.max(1, getWidth());
			// Without a fling the nearest page wins: currentX 1700 and width 1080 give (1700 +
			// 540) / 1080 = 2. A left fling gives 1700 / 1080 + 1 = 2, a right fling gives 1.
			int target = (currentX + width / 2) / width;
			if (velocity < -minFlingVelocity) {
				target = currentX / width + 1;
			} else if (velocity > minFlingVelocity) {
				target = currentX / width;
			}
			// The target is then kept within one page of currentPosition.
			slideTo(Math.max(currentPosition - 1, Math.min(currentPosition + 1, target)));
			break;
		}
		return true;
	}
}

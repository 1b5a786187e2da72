/*
 * onInterceptTouchEvent claims a downward drag only while the list sits at its top. onTouchEvent
 * then moves the container at half the finger's speed, and a release past the header height holds
 * the header open and calls the RetryListener. The refresh stays active, with touches left to the
 * list, until onRefreshComplete slides the header away. Every animated header move goes through
 * scrollHeaderTo, which keeps only one PullScroller running.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.api.EmptyViewSetter;

/**
 * Pull-to-refresh container for a list. The header sits above the top edge and is revealed by
 * scrolling the whole container; it is not a header view of the list.
 */
class PullToRefreshBase extends FrameLayout {
	AbsListView contentView;
	private final LinearLayout headerView;
	private final TextView headerText;
	private final ProgressBar headerProgress;
	private final int headerHeight;
	private final int touchSlop;
	private final Handler handler = new Handler();
	private PullScroller scroller;
	private RetryListener refreshListener;
	private boolean refreshEnabled = true;
	private boolean refreshing;
	private boolean dragging;
	private float downX;
	private float downY;

	PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The header is 60dp high; at density 2.0 that is 120px, with a 60px square progress bar.
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context);
		headerProgress.setVisibility(GONE);
		headerText = new TextView(context);
		headerText.setTextColor(Color.DKGRAY);
		headerView.addView(headerProgress, new LinearLayout.LayoutParams(headerHeight / 2, headerHeight / 2));
		headerView.addView(headerText);
		// The header is added before any content, but attachContent inserts the list at index 0,
		// so the header stays the last child and draws over the list.
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
	}

	/**
	 * Adds the inner list; its id is cleared so that the XML id names this container only.
	 */
	void attachContent(AbsListView view) {
		view.setId(NO_ID);
		contentView = view;
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	/**
	 * Called with onRetry() when the header is released fully pulled out.
	 */
	public void setRefreshListener(RetryListener listener) {
		refreshListener = listener;
	}

	/**
	 * Ends a refresh and hides the header.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		headerProgress.setVisibility(GONE);
		scrollHeaderTo(0);
	}

	/**
	 * Attaches an empty view routed from the inner list and hands it to the list.
	 */
	void applyEmptyView(View emptyView) {
		// Index 1 puts the empty view above the list and below the header. A view that already has
		// a parent is not moved but is still handed to the list, which must implement
		// EmptyViewSetter or the cast throws.
		if (emptyView.getParent() == null) {
			addView(emptyView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		((EmptyViewSetter) contentView).setOwnEmptyView(emptyView);
	}

	void setHeaderOffset(int offset) {
		scrollTo(0, offset);
	}

	private void scrollHeaderTo(int offset) {
		if (scroller != null) {
			scroller.stop();
		}
		scroller = new PullScroller(this, handler, getScrollY(), offset);
		handler.post(scroller);
	}

	private boolean isContentAtTop() {
		// An empty list counts as being at the top, so a pull still works with no rows.
		if (contentView.getChildCount() == 0) {
			return true;
		}
		return contentView.getFirstVisiblePosition() == 0
				&& contentView.getChildAt(0).getTop() >= contentView.getPaddingTop();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Laying the header out from -headerHeight to 0 keeps it off screen until scrollY goes
		// negative.
		headerView.layout(0, -headerHeight, right - left, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a refresh runs nothing is intercepted, so the list gets every touch.
		if (!refreshEnabled || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// The drag must pass the touch slop, be more vertical than horizontal and start with
			// the list at its top.
			if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && isContentAtTop()) {
				dragging = true;
				headerText.setText("下拉刷新");
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half the finger's travel, clamped to 0 or below. A 200px downward drag gives an
			// offset of -100, and moving back above the starting point never scrolls the content.
			setHeaderOffset(Math.min(0, (int) (downY - ev.getY()) / 2));
			headerText.setText(-getScrollY() >= headerHeight ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Without a listener, even a full pull springs back.
			if (-getScrollY() >= headerHeight && refreshListener != null) {
				refreshing = true;
				headerText.setText(R.string.loading);
				headerProgress.setVisibility(VISIBLE);
				scrollHeaderTo(-headerHeight);
				refreshListener.onRetry();
			} else {
				scrollHeaderTo(0);
			}
			break;
		}
		return true;
	}
}

/*
 * Tabs get equal weight in the row, and the bar is one tab wide at currentX. onLayout records each
 * tab's left edge in tabTargetX. slideTo compares currentX with the target edge to start a left or
 * right scroll thread. selectTab commits a tab by setting both indices, recolouring the tabs and
 * moving the ViewPager.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager, with an indicator bar under the selected tab. A click slides the
 * indicator and then opens the page; a page change slides the indicator to its tab.
 */
public class TabPageHost extends LinearLayout {
	final Object lock = new Object();
	final Context context;
	/** The committed tab. */
	int currentIndex;
	/** The tab of the latest selection. */
	volatile int selectedIndex;
	/** Left edge of the indicator. */
	volatile float currentX;
	float[] tabTargetX = new float[0];
	private ViewPager viewPager;
	private final Paint paint = new Paint();

	public TabPageHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWillNotDraw(false);
		paint.setColor(0xFFC30E24);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// selectTab sets currentIndex before setCurrentItem, so the page change it causes
				// is ignored here.
				if (position != currentIndex) {
					slideTo(position, false);
					currentIndex = position;
					updateTabs();
				}
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public TabView addTab(String label) {
		// The tab's index is the child count before it is added.
		TabView tab = new TabView(context, getChildCount());
		tab.setText(label);
		tab.setOnClickListener(new TabClickListener(this));
		addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		// This is a fresh array of zeros; the edges are filled in at the next layout.
		tabTargetX = new float[getChildCount()];
		updateTabs();
		return tab;
	}

	public int getTabCount() {
		return getChildCount();
	}

	/**
	 * With animate, slides the indicator to the tab, which is opened when the slide ends.
	 * Without, opens the tab at once.
	 */
	void selectTab(int index, boolean animate) {
		if (animate) {
			slideTo(index, true);
			return;
		}
		selectedIndex = index;
		// Making currentIndex equal to selectedIndex lets onLayout snap the bar to this tab again.
		currentIndex = index;
		updateTabs();
		if (viewPager != null && viewPager.getCurrentItem() != index) {
			viewPager.setCurrentItem(index);
		}
	}

	private void slideTo(int index, boolean notifyWhenDone) {
		selectedIndex = index;
		float targetX = tabTargetX[index];
		if (currentX > targetX) {
			new TabLeftScrollThread(this, index, targetX, notifyWhenDone).start();
		} else if (currentX < targetX) {
			new TabRightScrollThread(this, index, targetX, notifyWhenDone).start();
		} else if (notifyWhenDone) {
			// Already at the target, so there is nothing to animate and a requested open happens
			// at once.
			selectTab(index, false);
		}
	}

	private void updateTabs() {
		for (int i = 0; i < getChildCount(); i++) {
			TabView tab = (TabView) getChildAt(i);
			tab.setSelected(i == currentIndex);
			tab.setTextColor(i == currentIndex ? 0xFFC30E24 : Color.DKGRAY);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		for (int i = 0; i < getChildCount(); i++) {
			tabTargetX[i] = getChildAt(i).getLeft();
		}
		// The bar snaps to the committed tab only when no slide is pending and the index has a
		// recorded edge.
		if (selectedIndex == currentIndex && currentIndex < tabTargetX.length) {
			currentX = tabTargetX[currentIndex];
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() > 0) {
			float height = 3 * getResources().getDisplayMetrics().density;
			// The bar is 3dp high at the bottom and getWidth() / count wide, so 270px for 4 tabs
			// in 1080px. It is drawn after the children, so it lies over them.
			canvas.drawRect(currentX, getHeight() - height, currentX + getWidth() / getChildCount(),
					getHeight(), paint);
		}
	}

	/**
	 * One tab: a label with an optional icon.
	 */
	public static class TabView extends TextView {
		private final int index;

		TabView(Context context, int index) {
			super(context);
			this.index = index;
			setGravity(Gravity.CENTER);
		}

		public void setIcon(Drawable icon) {
			setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		}

		int getIndex() {
			return index;
		}
	}
}

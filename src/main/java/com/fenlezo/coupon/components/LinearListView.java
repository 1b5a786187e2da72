/*
 * Stacks one child per adapter item in a vertical LinearLayout, built in a single pass by
 * setAdapter; nothing scrolls, recycles or watches the adapter for changes.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Non-scrolling list: one row per adapter item, stacked vertically.
 */
public class LinearListView extends LinearLayout {
	/**
	 * Expanded flag kept for the adapters that show and hide this list.
	 */
	public boolean expanded;

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(Adapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convert view makes the adapter build every row fresh on each call.
			addView(adapter.getView(i, null, this));
		}
	}
}

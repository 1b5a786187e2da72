/*
 * Wraps a PullableGridView in the pull-to-refresh container: the grid is built from this view's
 * XML attributes, attached as content and returned by getContentView.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Pull-to-refresh GridView; the inner grid takes the XML attributes of this view.
 */
public class PullGridView extends PullToRefreshBase {
	private final PullableGridView gridView;

	public PullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gridView = new PullableGridView(this, context, attrs);
		attachContent(gridView);
	}

	public GridView getContentView() {
		return gridView;
	}
}

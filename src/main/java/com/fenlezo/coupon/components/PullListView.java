/*
 * Wraps a PullableListView in the pull-to-refresh container: the list is built from this view's
 * XML attributes, attached as content and returned by getListView.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView; the inner list takes the XML attributes of this view.
 */
public class PullListView extends PullToRefreshBase {
	private final PullableListView listView;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new PullableListView(this, context, attrs);
		attachContent(listView);
	}

	public ListView getListView() {
		return listView;
	}
}

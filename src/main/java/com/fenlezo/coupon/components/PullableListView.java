/*
 * ListView that redirects every setEmptyView call to its owning PullListView's applyEmptyView,
 * while setOwnEmptyView bypasses that redirect and calls ListView's own implementation.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.fenlezo.coupon.api.EmptyViewSetter;

class PullableListView extends ListView implements EmptyViewSetter{
  final PullListView owner;

  public PullableListView(PullListView owner,Context context,
	  AttributeSet attrs) {
	super(context, attrs);
	this.owner = owner;
  }

  @Override
  public void setEmptyView(View emptyView) {
	owner.applyEmptyView(emptyView);
  }

  @Override
  public void setOwnEmptyView(View emptyView) {
		// Calling setEmptyView here instead would send the view back to the owner rather than
		// attaching it to the list.
		super.setEmptyView(emptyView);
	}
}

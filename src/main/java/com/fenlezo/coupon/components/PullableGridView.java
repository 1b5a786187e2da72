/*
 * GridView that redirects every setEmptyView call to its owning PullGridView's applyEmptyView,
 * while setOwnEmptyView bypasses that redirect and calls GridView's own implementation.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.fenlezo.coupon.api.EmptyViewSetter;

class PullableGridView extends GridView implements EmptyViewSetter {
  final PullGridView owner;

  public PullableGridView(PullGridView owner,Context context,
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
		// attaching it to the grid.
		super.setEmptyView(emptyView);
	}
}

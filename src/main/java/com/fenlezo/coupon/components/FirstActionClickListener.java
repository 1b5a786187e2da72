/*
 * Click listener that forwards any click to the callback's onFirstAction; neither the clicked view
 * nor the stored layout is used.
 */
package com.fenlezo.coupon.components;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
	final BaseLayout layout;
	final LayoutActionListener callback;

	FirstActionClickListener(final BaseLayout layout, LayoutActionListener callback) {
		this.layout = layout;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.onFirstAction();
	}
}

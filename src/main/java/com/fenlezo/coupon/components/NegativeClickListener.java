/*
 * Adapter that turns a button's view click into a DialogInterface callback, passing the dialog and
 * BUTTON_NEGATIVE to the builder's negative listener, which is read at click time.
 */
package com.fenlezo.coupon.components;

import android.content.DialogInterface;
import android.view.View;

/**
 * The listener must be non-null when clicked; DialogBuilder attaches this class only when it is
 * set.
 */
class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final CustomDialog dialog;

	NegativeClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}

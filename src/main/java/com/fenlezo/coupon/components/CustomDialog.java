/*
 * Dialog that is cancelled when the user touches outside its window, with or without an explicit
 * theme.
 */
package com.fenlezo.coupon.components;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
	public CustomDialog(Context context, int theme) {
		super(context, theme);
		this.setCanceledOnTouchOutside(true);
	}

	public CustomDialog(Context context) {
		super(context);
		this.setCanceledOnTouchOutside(true);
	}
}

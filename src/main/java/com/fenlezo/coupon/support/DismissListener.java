/*
 * Dialog button handler that only dismisses the dialog, for buttons with no other action.
 */
package com.fenlezo.coupon.support;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}

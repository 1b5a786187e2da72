/*
 * Dialog button listener, built with a NearbyCityChecker, that dismisses the dialog whichever
 * button was pressed.
 */
package com.fenlezo.coupon.support;

import android.content.DialogInterface;

class CityDialogDismissListener implements DialogInterface.OnClickListener {
	final NearbyCityChecker parent;

	CityDialogDismissListener(final NearbyCityChecker parent) {
		this.parent = parent;
	}

	/**
	 * Only dismisses; parent is not used here.
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}

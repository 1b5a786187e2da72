/*
 * List-dialog handler that opens the dialer prefilled with the chosen phone number.
 */
package com.fenlezo.coupon.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialPhoneListener implements DialogInterface.OnClickListener {
	final String[] phones;
	final Context context;

	DialPhoneListener(final String[] phones, final Context context) {
		this.phones = phones;
		this.context = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// which is the tapped item's index, so phones must hold the numbers in the dialog's list
		// order; ACTION_DIAL only fills in the dialer.
		final Intent intent = new Intent(Intent.ACTION_DIAL, Uri
				.parse("tel:" + phones[which]));
		context.startActivity(intent);
	}
}

/*
 * Confirms registration from a dialog. It cancels the dialog, shows a loading ProgressDialog and
 * requests a temporary password, handing the progress dialog to RegistRequestCallback, which
 * dismisses it when the reply or error arrives.
 */
package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.UserManager;

class RegistConfirmListener implements DialogInterface.OnClickListener {
	final RegistActivity activity;

	RegistConfirmListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		final ProgressDialog pd = new ProgressDialog(activity);
		pd.setMessage(activity.getString(R.string.loading));
		pd.show();

		UserManager.getInstance().requestTempPassword(new RegistRequestCallback(this, pd));
	}
}

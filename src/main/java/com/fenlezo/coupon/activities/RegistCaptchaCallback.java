/*
 * Completes the captcha request for the registration screen, reached through RegistClickListener's
 * activity. A result shows either a toast or the activity's failure view; an error shows a short
 * toast of its text.
 */
package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fenlezo.coupon.support.PasswordCallback;
import com.fenlezo.coupon.support.Utils;

class RegistCaptchaCallback implements PasswordCallback {
	final RegistClickListener parentListener;
	final ProgressDialog progressDialog;

	RegistCaptchaCallback(RegistClickListener parentListener,
			ProgressDialog progressDialog) {
		this.parentListener = parentListener;
		this.progressDialog = progressDialog;
	}

	/**
	 * The dialog is always dismissed first. Statuses 0 and 1 both just show the server message, and
	 * any other status shows the registration failure view.
	 */
	@Override
	public void onResult(int status, String message) {
		progressDialog.dismiss();
		if (status == 0) {
			Utils.showToast(parentListener.activity, message);
		} else if (status == 1) {
			Utils.showToast(parentListener.activity, message);
		} else {
			// Any status other than 0 or 1, negative values included, ends here.
			parentListener.activity.showRegisterFailure();
		}
	}

	@Override
	public void onError(String error) {
		progressDialog.dismiss();
		Toast.makeText(parentListener.activity, error, Toast.LENGTH_SHORT).show();
	}
}

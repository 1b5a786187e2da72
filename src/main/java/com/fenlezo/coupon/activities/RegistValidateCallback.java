/*
 * Completes the validation request for the registration screen reached through
 * RegistClickListener; both callbacks dismiss the progress dialog before updating that activity.
 */
package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;

import com.fenlezo.coupon.support.PasswordCallback;
import com.fenlezo.coupon.support.Utils;

class RegistValidateCallback implements PasswordCallback {
	final RegistClickListener parentListener;
	final ProgressDialog progressDialog;

	RegistValidateCallback(RegistClickListener parentListener,
			ProgressDialog progressDialog) {
		this.parentListener = parentListener;
		this.progressDialog = progressDialog;
	}

	/**
	 * Every result counts as success, whatever its status. Only onError reports a failure, through
	 * a toast.
	 */
	@Override
	public void onResult(int status, String message) {
		progressDialog.dismiss();
		// The status and message are unused here.
		parentListener.activity.showValidateSuccess();
	}

	@Override
	public void onError(String error) {
		progressDialog.dismiss();
		Utils.showToast(parentListener.activity, error);
	}
}

package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fenlezo.coupon.support.PasswordCallback;
import com.fenlezo.coupon.support.Utils;

class RegistRequestCallback implements PasswordCallback {
	final RegistConfirmListener parentListener;
	final ProgressDialog progressDialog;

	RegistRequestCallback(RegistConfirmListener parentListener, ProgressDialog progressDialog) {
		this.parentListener = parentListener;
		this.progressDialog = progressDialog;
	}

	/**
	 * The dialog is always dismissed first. The message is shown for every status, but only status
	 * 0 goes on to login.
	 */
	@Override
	public void onResult(int status, String message) {
		progressDialog.dismiss();
		Toast.makeText(parentListener.activity, message, Toast.LENGTH_SHORT).show();
		if (status == 0) {
			LoginActivity.launch(parentListener.activity);
		}
	}

	@Override
	public void onError(String error) {
		progressDialog.dismiss();
		Utils.showToast(parentListener.activity, error);
	}
}

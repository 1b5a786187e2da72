package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fenlezo.coupon.support.PasswordCallback;
import com.fenlezo.coupon.support.Utils;

class BgPasswordCallback implements PasswordCallback {
	final RegistClickListener parentTask;
	final ProgressDialog progressDialog;

	BgPasswordCallback(RegistClickListener parentTask,
			ProgressDialog progressDialog) {
		this.parentTask = parentTask;
		this.progressDialog = progressDialog;
	}

	/**
	 * The dialog is always dismissed first. Reasons 0 and 1 both just show the server message, and
	 * any other reason shows the registration failure view.
	 */
	@Override
	public void onResult(int reason, String message) {
		progressDialog.dismiss();
		if (reason == 0) {
			Utils.showToast(parentTask.activity, message);
		} else if (reason == 1) {
			Utils.showToast(parentTask.activity, message);
		} else {
			parentTask.activity.showRegisterFailure();
		}
	}

	@Override
	public void onError(String error) {
		progressDialog.dismiss();
		Toast.makeText(parentTask.activity, error, Toast.LENGTH_SHORT).show();
	}
}

package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;

import com.fenlezo.coupon.support.PasswordCallback;
import com.fenlezo.coupon.support.Utils;

class BgLogoutCallback implements PasswordCallback {
	final RegistClickListener parentTask;
	final ProgressDialog progressDialog;

	BgLogoutCallback(RegistClickListener parentTask,
			ProgressDialog progressDialog) {
		this.parentTask = parentTask;
		this.progressDialog = progressDialog;
	}

	/**
	 * Every result counts as success, whatever its reason. Only onError reports a failure, through
	 * a toast.
	 */
	@Override
	public void onResult(int reason, String message) {
		progressDialog.dismiss();
		parentTask.activity.showValidateSuccess();
	}

	@Override
	public void onError(String error) {
		progressDialog.dismiss();
		Utils.showToast(parentTask.activity, error);
	}
}

package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.PasswordCallback;
import com.fenlezo.coupon.support.Utils;

class SettingsLogoutCallback implements PasswordCallback {
	final SettingsClickListener parentListener;
	final ProgressDialog progressDialog;

	SettingsLogoutCallback(SettingsClickListener parentListener,
			ProgressDialog progressDialog) {
		this.parentListener = parentListener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onResult(int status, String message) {
		// Every result is treated as a successful logout, regardless of status. The flag is
		// cleared before showAccount, so the account view is redrawn as logged out.
		progressDialog.dismiss();
		Utils.showToast(parentListener.activity, R.string.logout_success);
		parentListener.activity.loggedIn = false;
		parentListener.activity.showAccount(parentListener.activity.loggedIn);
	}

	@Override
	public void onError(String error) {
		progressDialog.dismiss();
		Toast.makeText(parentListener.activity, error, Toast.LENGTH_SHORT).show();
	}
}

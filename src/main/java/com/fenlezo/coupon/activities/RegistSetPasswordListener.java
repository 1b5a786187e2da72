/*
 * Dialog button handler on RegistActivity that moves on to CompletePasswordActivity; which is
 * ignored, so any button it serves does the same.
 */
package com.fenlezo.coupon.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenlezo.android.framework.store.settings.SettingStore;

class RegistSetPasswordListener implements DialogInterface.OnClickListener {
	final RegistActivity activity;

	RegistSetPasswordListener(RegistActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// Stores an empty temporary password before opening the password screen; this activity
		// then finishes.
		SettingStore.getInstance().put("temp_password", "");
		Intent intent = new Intent(activity, CompletePasswordActivity.class);
		intent.putExtra("form_regist_flag", 104);
		activity.startActivity(intent);
		// finish removes the registration screen, so pressing back on the password screen does not
		// return to it.
		activity.finish();
	}
}

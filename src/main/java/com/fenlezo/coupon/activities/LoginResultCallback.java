/*
 * Ends a login attempt for the activity reached through LoginClickListener. onResult toasts the
 * server message, may open CompletePasswordActivity, then always finishes the activity; onError
 * only toasts.
 */
package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.support.PasswordCallback;
import com.fenlezo.coupon.support.Utils;

/**
 * Handles the login result for LoginClickListener. The progress dialog is dismissed on both
 * outcomes.
 */
class LoginResultCallback implements PasswordCallback {

    final LoginClickListener listener;
    final ProgressDialog dialog;

    LoginResultCallback(LoginClickListener loginClickListener, ProgressDialog progressDialog) {
        this.listener = loginClickListener;
        this.dialog = progressDialog;
    }

    @Override
    public void onResult(int status, String message) {
        dialog.dismiss();
        // The status is never examined, so every result takes this same path.
        Toast.makeText(listener.activity, message, Toast.LENGTH_SHORT)
                .show();
        // A stored temp password means the user must finish setting a password first.
        String tempPassword = SettingStore.getInstance().get("temp_password");
        // TextUtils.isEmpty is true for null as well, so a missing setting opens nothing. When the
        // screen does open, it starts before this one finishes.
        if (!TextUtils.isEmpty(tempPassword))
            CompletePasswordActivity.launch(listener.activity);
        // The login screen closes after any result.
        listener.activity.finish();
    }

    @Override
    public void onError(String error) {
        dialog.dismiss();
        // On error the login screen stays open so the user can retry.
        Utils.showToast(listener.activity, error);
    }
}

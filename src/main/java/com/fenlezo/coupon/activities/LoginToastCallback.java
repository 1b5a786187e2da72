/*
 * Result handler for CompletePasswordCallback that only shows short toasts on that callback's
 * activity. Nothing is dismissed, stored or opened, so the screen stays as it was on either
 * outcome.
 */
package com.fenlezo.coupon.activities;

import android.widget.Toast;

import com.fenlezo.coupon.support.PasswordCallback;

/**
 * Shows the server message whether the call succeeded or failed.
 */
class LoginToastCallback implements PasswordCallback {

    final CompletePasswordCallback callback;

    LoginToastCallback(CompletePasswordCallback completePasswordCallback) {
        callback = completePasswordCallback;
    }

    @Override
    public void onResult(int status, String message) {
        // The result code is ignored. Only the message is shown.
        Toast.makeText(callback.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(callback.activity, error, Toast.LENGTH_SHORT).show();
    }

}

/*
 * Receives the result of a password request made from CompletePasswordActivity. On both paths the
 * progress dialog is dismissed and the message is toasted. On a result, the user may first be
 * logged in; then the main tabs open and the activity finishes.
 */
package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.support.PasswordCallback;
import com.fenlezo.coupon.support.UserManager;

class CompletePasswordCallback implements PasswordCallback {
    CompletePasswordCallback(CompletePasswordActivity activity, ProgressDialog dialog, String password) {
        this.activity = activity;
        this.dialog = dialog;
        this.password = password;
    }

    @Override
    public void onResult(int status, String msg) {
        this.dialog.dismiss();
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();

        // When registFlag is 104, the user is logged in with the stored phone number and the
        // password given to this callback; otherwise a non-empty temp_password setting is cleared.
        // The login is started but not awaited, because the main tabs launch right after.
        if (this.activity.registFlag == 104)
            UserManager.getInstance().login(SettingStore.getInstance().get("phone_number"), this.password, new LoginToastCallback(this));
        else if (!TextUtils.isEmpty(SettingStore.getInstance().get("temp_password")))
            SettingStore.getInstance().put("temp_password", "");

        MainTabActivity.launch(this.activity);
        this.activity.finish();
    }

    /**
     * On error the activity stays open, so the user can try again.
     */
    @Override
    public void onError(String err) {
        this.dialog.dismiss();
        Toast.makeText(this.activity, err, Toast.LENGTH_SHORT).show();
    }

    // internal variables

    final CompletePasswordActivity activity;
    final ProgressDialog dialog;
    final String password;
}

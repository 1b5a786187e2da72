/*
 * Handles the login screen's buttons. The login button validates input and starts an asynchronous
 * login, and the find-password button opens RetrievePasswordActivity. Checks run in order: empty
 * username, empty password, then network. The first failure shows its toast and stops. When all
 * pass, the credentials and a progress dialog go to UserManager, and LoginResultCallback takes the
 * result.
 */
package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.UserManager;
import com.fenlezo.coupon.support.Utils;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view == activity.loginButton) {
            // Both fields are trimmed, so input made only of spaces counts as empty.
            String username = activity.usernameEdit.getText().toString().trim();
            String password = ((EditText) activity.findViewById(R.id.et_password)).getText()
                    .toString().trim();
            if (TextUtils.isEmpty(username)) {
                Utils.showToast(activity, R.string.username_empty);
            } else if (TextUtils.isEmpty(password)) {
                Utils.showToast(activity, R.string.password_empty);
            } else if (!Utils.isNetworkAvailable(activity)) {
                Utils.showToast(activity, R.string.net_error);
            } else {
                // RetrievePasswordClickListener writes phone_number_temp when a temporary password
                // is requested.
                String lastName = SettingStore.getInstance().get(
                        "phone_number_temp");
                // A different user logging in clears the temp password saved for the previous
                // phone number. LoginResultCallback would otherwise route them to
                // CompletePasswordActivity.
                if (!TextUtils.isEmpty(lastName) && !lastName.equals(username))
                    Utils.clearTempPassword();
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getString(R.string.loading));
                // Shown before the request. LoginResultCallback dismisses it on both outcomes.
                progressDialog.show();
                UserManager.getInstance().login(username, password,
                        new LoginResultCallback(this, progressDialog));
            }
        } else if (view == activity.findPwdButton)
            RetrievePasswordActivity.launch(activity);
    }
}

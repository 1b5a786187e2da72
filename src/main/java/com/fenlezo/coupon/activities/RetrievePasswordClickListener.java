/*
 * Handles the get-temporary-password button. It checks that the phone input is present and is a
 * valid mobile number, then saves the number and requests a temporary password through UserManager
 * with RetrievePasswordCallback. Other views are ignored.
 */
package com.fenlezo.coupon.activities;

import android.text.TextUtils;
import android.view.View;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.UserManager;
import com.fenlezo.coupon.support.Utils;

class RetrievePasswordClickListener implements View.OnClickListener {

    final RetrievePasswordActivity activity;

    RetrievePasswordClickListener(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view == activity.getTempPwdButton) {
            if (TextUtils.isEmpty(activity.phoneInput.getText())) {
                Utils.showToast(activity, R.string.pls_entry_mobile);
            } else if (!Utils.isValidMobile(activity.phoneInput.getText()
                    .toString())) {
                Utils.showToast(activity, R.string.mobile_not_format);
            } else {
                // The toast and the saved number both come before the request. LoginClickListener
                // later compares phone_number_temp with the username entered.
                Utils.showToast(activity, R.string.get_temp_passwordind);
                SettingStore.getInstance().put("phone_number_temp",
                        activity.phoneInput.getText().toString());
                // The number is not passed here; the request receives only the callback.
                UserManager.getInstance().requestTempPassword(
                        new RetrievePasswordCallback(this));
            }
        }
    }
}

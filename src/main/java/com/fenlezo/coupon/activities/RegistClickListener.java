/*
 * Click handler for RegistActivity's two buttons. The captcha button reads the phone number field
 * and requests a registration captcha. The verify button reads the code field and submits
 * registration. Each request shows a progress dialog and hands it to its callback, which is left
 * to dismiss it.
 */
package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.UserManager;
import com.fenlezo.coupon.support.Utils;

class RegistClickListener implements View.OnClickListener {
    RegistClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, so any other view passed in is ignored.
        if (view == this.activity.obtainVerifButton) {
            EditText mobileCodeField = (EditText) this.activity.findViewById(R.id.mobile_code_et);
            String mobileCode = mobileCodeField.getText().toString().trim();
            // Input is trimmed first, so a field holding only spaces counts as empty and gets just
            // a toast.
            if (TextUtils.isEmpty(mobileCode)) {
                Utils.showToast(this.activity, R.string.phone_number_null);
            } else {
                // A new dialog is made on each click, so repeated taps before a reply each open
                // another dialog and send another request.
                ProgressDialog dialog = new ProgressDialog(this.activity);
                dialog.setMessage(this.activity.getString(R.string.loading));
                dialog.show();
                UserManager.getInstance().requestRegisterCaptcha(mobileCode, new RegistCaptchaCallback(this, dialog));
            }
        } else if (view == this.activity.verifyButton) {
            EditText verifyCodeField = (EditText) this.activity.findViewById(R.id.verif_code_et);
            String verifyCode = verifyCodeField.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                Utils.showToast(this.activity, R.string.validate_code_null);
            } else {
                ProgressDialog dialog = new ProgressDialog(this.activity);
                dialog.setMessage(this.activity.getString(R.string.loading));
                dialog.show();
                UserManager.getInstance().register(verifyCode, new RegistValidateCallback(this, dialog));
            }
        }
    }

    // internal variables

    final RegistActivity activity;
}

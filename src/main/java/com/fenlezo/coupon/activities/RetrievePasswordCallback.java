/*
 * Result handler bound to a RetrievePasswordClickListener, reaching the password-retrieval
 * activity through its holder field.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.support.PasswordCallback;
import com.fenlezo.coupon.support.Utils;

/**
 * Receives the password-retrieval result. The message is always shown as a toast. Only errnum 0
 * stores the phone number and opens login.
 */
class RetrievePasswordCallback implements PasswordCallback {

    RetrievePasswordCallback(RetrievePasswordClickListener retrievePasswordClickListener) {
        this.holder = retrievePasswordClickListener;
    }

    final RetrievePasswordClickListener holder;

    @Override
    public void onResult(final int errnum, final String message) {
        Utils.showToast(holder.activity, message);
        if (errnum == 0) {
            SettingStore ss = SettingStore.getInstance();
            // The number is read from the input field when the result arrives, so an edit made
            // while the request ran is what gets saved.
            ss.put("phone_number", this.holder.activity.phoneInput.getText().toString());
            // The login screen opens only after the number is stored.
            LoginActivity.launch(this.holder.activity);
        }
    }

    @Override
    public void onError(String error) {
        Utils.showToast(holder.activity, error);
    }
}

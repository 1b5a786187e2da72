/*
 * Dialog button handler for RegistActivity that cancels the dialog and opens the login screen; the
 * registration activity itself is not finished here.
 */
package com.fenlezo.coupon.activities;

import android.content.DialogInterface;

class RegistDialogListener implements DialogInterface.OnClickListener {

    RegistDialogListener(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        LoginActivity.launch(this.activity);
    }

    // internal variables

    final RegistActivity activity;
}

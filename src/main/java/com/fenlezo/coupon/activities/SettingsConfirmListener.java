/*
 * Handles the confirm button of the clear-cache dialog. It closes the dialog first and then asks
 * SettingsActivity to clear the cache.
 */
package com.fenlezo.coupon.activities;

import android.content.DialogInterface;

class SettingsConfirmListener implements DialogInterface.OnClickListener {
    SettingsConfirmListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    final SettingsActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.clearCache();
    }
}

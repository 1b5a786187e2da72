/*
 * Handles a dialog button by closing its dialog and doing nothing else, the same as
 * SettingsCancelListener.
 */
package com.fenlezo.coupon.activities;

import android.content.DialogInterface;

class SettingsDismissListener implements DialogInterface.OnClickListener {
  SettingsDismissListener(SettingsActivity settingsActivity) {
    this.activity = settingsActivity;
  }

  final SettingsActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

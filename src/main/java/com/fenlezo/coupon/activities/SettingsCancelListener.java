/*
 * Handles a dialog button by closing its dialog; the settings screen is left unchanged.
 */
package com.fenlezo.coupon.activities;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnClickListener {
  SettingsCancelListener(SettingsActivity settingsActivity) {
    this.activity = settingsActivity;
  }

  final SettingsActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

/*
 * Saves the expired-ticket clearing switch to the shared settings store each time the switch
 * changes.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.components.OnSwitchListener;

class ClearTicketListener implements OnSwitchListener {
  ClearTicketListener(SettingsActivity settingsActivity) {
    this.activity = settingsActivity;
  }

  final SettingsActivity activity;

  @Override
  public void onToggle(boolean isOn) {
    // The state is stored as the text "true" or "false", so readers must parse the string back.
    SettingStore.getInstance().put("clear_expire_ticket", String.valueOf(isOn));
  }
}

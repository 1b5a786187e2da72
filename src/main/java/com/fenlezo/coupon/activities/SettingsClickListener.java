/*
 * Routes clicks on the settings screen's rows by view id. The rows lead to login, logout, email
 * editing, cache clearing, the update check, feedback, help and about. Any id without a case is
 * ignored.
 */
package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.view.View;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.ConfigLoader;
import com.fenlezo.coupon.support.UserManager;
import com.fenlezo.coupon.support.Utils;

class SettingsClickListener implements View.OnClickListener {
  SettingsClickListener(SettingsActivity settingsActivity) {
    this.activity = settingsActivity;
  }

  final SettingsActivity activity;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.account_manager:
        // A user who is already logged in gets no action from this row.
        if (!activity.loggedIn) {
          LoginActivity.launch(activity);
        }
        break;
      case R.id.settings_logout:
        // The progress dialog is shown before logout starts and is handed to
        // SettingsLogoutCallback together with this listener.
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage(activity.getResources().getString(R.string.logout_status));
        pd.show();
        UserManager.getInstance().logout(new SettingsLogoutCallback(this, pd));
        break;
      case R.id.setting_email:
        activity.showEmailDialog(activity);
        break;
      case R.id.clear_cache:
        activity.showClearCacheDialog();
        break;
      case R.id.app_version_manager:
        // The toast appears first, and then the config is loaded with the flag set to true.
        Utils.showToast(activity, R.string.check_new_version);
        ConfigLoader.loadConfig(activity, true);
        break;
      case R.id.setting_feedback:
        // Feedback and about both open OptionsActivity and differ only in the code they pass, 102
        // or 103.
        OptionsActivity.launch(activity, 102);
        break;
      case R.id.setting_help:
        GuideActivity.launch(activity);
        break;
      case R.id.setting_about:
        OptionsActivity.launch(activity, 103);
        break;
      default:
        break;
    }

  }
}

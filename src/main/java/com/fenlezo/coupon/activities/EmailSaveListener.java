/*
 * Handles the confirm button of the email dialog. It checks the typed address and, if the address
 * passes, saves it in the settings store and shows it on the settings screen, reporting each
 * outcome with a toast.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.Utils;

class EmailSaveListener implements DialogInterface.OnClickListener {
  
  final Activity context;
  final EditText emailInput;

  EmailSaveListener(SettingsActivity settingsActivity, EditText emailEdit, Activity context) {
    this.activity = settingsActivity;
    this.emailInput = emailEdit;
    this.context = context;
  }

  final SettingsActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog closes before validation, so a rejected address has to be typed again in a new
    // dialog.
    dialog.dismiss();
    if (TextUtils.isEmpty(emailInput.getText())) {
      Utils.showToast(context, R.string.mail_empty);
    } else if (!Utils.isValidEmail(emailInput.getText().toString())) {
      Utils.showToast(context, R.string.mail_format_error);
    } else {
      SettingStore.getInstance().put("pre_mail_address", emailInput.getText().toString());
      // The label is set by reading the stored value back, so it shows exactly what was saved.
      activity.emailAddressText.setText(SettingStore.getInstance().get("pre_mail_address"));
      Utils.showToast(context, R.string.setting_email_change_success);
    }
  }
}

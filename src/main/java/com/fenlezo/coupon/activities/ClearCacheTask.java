/*
 * Clears the ticket cache on a background thread while a progress dialog covers the settings
 * screen, shown before the work starts and dismissed once it ends.
 */
package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fenlezo.coupon.support.Utils;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {
  ClearCacheTask(SettingsActivity settingsActivity, ProgressDialog progressDialog) {
    this.activity = settingsActivity;
    this.progressDialog = progressDialog;
  }

  final SettingsActivity activity;
  final ProgressDialog progressDialog;

  @Override
  protected final void onPreExecute() {
    progressDialog.show();
  }

  @Override
  protected void onPostExecute(Void result) {
    progressDialog.dismiss();
  }

  @Override
  protected Void doInBackground(Void... params) {
    // This runs off the UI thread, so it uses the activity only as a context and touches no views.
    Utils.clearTicketCache(activity);
    return null;
  }
}

/*
 * Receives the feedback submission response for OptionsActivity. It logs the response, shows a
 * success or failure toast, finishes the activity only on success, and dismisses the progress
 * dialog it was given.
 */
package com.fenlezo.coupon.activities;

import android.app.ProgressDialog;

import com.fenlezo.android.framework.net.NetworkService;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.Logger;
import com.fenlezo.coupon.support.Utils;

import org.json.JSONObject;

class FeedbackCallback implements NetworkService.ICallback {

    final OptionsActivity activity;
    final ProgressDialog dialog;

    FeedbackCallback(OptionsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        dialog = progressDialog;
    }

    @Override
    public void onResponse(int httpCode, String json) {
        Logger.log("------- " + httpCode + " ------ " + json);
        if (httpCode == 200) {
            // The value stays -1 when parsing fails or the status key is missing, so malformed
            // JSON is treated as a failure and does not crash.
            int status = -1;
            try {
                status = (new JSONObject(json)).getInt("status");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (status == 0) {
                Utils.showToast(activity, R.string.feedback_success);
                activity.finish();
            } else {
                Utils.showToast(activity, R.string.feedback_failure);
            }
        } else {
            Utils.showToast(activity, R.string.net_error);
        }
        // The dialog is dismissed on every path, including non-200 codes and parse failures.
        dialog.dismiss();
    }
}

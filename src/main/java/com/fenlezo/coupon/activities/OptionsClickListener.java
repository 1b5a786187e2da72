/*
 * Routes clicks on the options screen by view id. One id opens a fixed web address through an
 * ACTION_VIEW intent, the feedback button calls activity.submitFeedback, and any other id does
 * nothing.
 */
package com.fenlezo.coupon.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenlezo.coupon.R;

class OptionsClickListener implements View.OnClickListener {

    final OptionsActivity activity;

    OptionsClickListener(OptionsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (R.id.tuan800_site == view.getId()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://m.coupons.example"));
            activity.startActivity(intent);
        } else if (R.id.btn_feed_back == view.getId()) {
            activity.submitFeedback();
        }
    }
}

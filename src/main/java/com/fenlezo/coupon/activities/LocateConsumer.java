/*
 * Receives the location lookup result for LocateActivity. A found address goes to
 * LocateResultRunnable on the UI thread, and a failure shows a cannot-locate message.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.android.framework.lbs.Address;
import com.fenlezo.coupon.R;

class LocateConsumer implements IConsumer {
  LocateConsumer(LocateActivity activity) {
    this.activity = activity;
  }

  final LocateActivity activity;

  @Override
  public void consume(Object data) {
    // data must be an Address; any other type throws ClassCastException here.
    onLocated((Address) data);
  }

  public void onLocated(final Address address) {

    this.activity.runOnUiThread(new LocateResultRunnable(this,address));
  }

  @Override
  public void onError(String path, Throwable cause) {
    activity.locateText.setText(R.string.can_not_locate);
  }
}

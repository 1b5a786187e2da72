/*
 * Opens city search when the activity's search field receives its first touch.
 */
package com.fenlezo.coupon.activities;

import android.view.MotionEvent;
import android.view.View;

class LocateTouchListener implements View.OnTouchListener {
  LocateTouchListener(LocateActivity locateActivity) {
    activity = locateActivity;
  }

  final LocateActivity activity;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (v == this.activity.citySearch && event.getAction() == MotionEvent.ACTION_DOWN) {
      SearchCitiesActivity.launch(this.activity, this.activity.splashLocating);
    }
    // Returning false leaves the touch unconsumed, so the view still handles it normally.
    return false;
  }
}

package com.fenlezo.coupon.activities;

import android.view.MotionEvent;
import android.view.View;

class LocateTouchListener implements View.OnTouchListener {
  LocateTouchListener(LocateActivity locateActivity2) {
    activity = locateActivity2;
  }

  final LocateActivity activity;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Action 0 is ACTION_DOWN, so search opens on first touch. Returning false lets the view
    // handle the touch too.
    if (v == this.activity.citySearch && event.getAction() == 0) {
      SearchCitiesActivity.launch(this.activity, this.activity.splashLocating);
    }
    return false;
  }
}

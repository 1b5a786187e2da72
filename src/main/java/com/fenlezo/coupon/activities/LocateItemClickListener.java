/*
 * Handles taps on LocateActivity's city list. The first ten rows switch the current city and go
 * back to the main tabs, and row 10 opens the dialog listing all cities.
 */
package com.fenlezo.coupon.activities;

import android.view.View;
import android.widget.AdapterView;

import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.models.City;

class LocateItemClickListener implements AdapterView.OnItemClickListener {
  LocateItemClickListener(LocateActivity locateActivity) {
    this.activity = locateActivity;
  }

  final LocateActivity activity;

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position < 10) {
      CityManager.switchCity((City) this.activity.cityItems.get(position));
      MainTabActivity.launch(this.activity);
      // Finishing removes the locate screen, so back does not return to it after the switch.
      this.activity.finish();
    }
    if (position == 10) {
      this.activity.showAllCitiesDialog();
    }
  }
}

/*
 * Makes the chosen city current and opens MainTabActivity. It reaches the activity through the
 * parent runnable's consumer.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.models.City;

class CityChooseClickListener implements View.OnClickListener {

    final LocateResultRunnable parent;
    final City city;

    CityChooseClickListener(LocateResultRunnable parent, City city) {
        this.parent = parent;
        this.city = city;
    }

    public void onClick(View view) {
        // The switch runs before the launch, so MainTabActivity starts after CityManager already
        // holds the new city.
        CityManager.switchCity(city);
        MainTabActivity.launch(parent.consumer.activity);
        // Finishing the consumer's activity keeps it out of the back stack.
        parent.consumer.activity.finish();
    }
}

/*
 * Handles a tap in the city search results. The row position indexes activity.cities, that city
 * becomes current, the main tabs open, and the search activity closes.
 */
package com.fenlezo.coupon.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.models.City;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final SearchCitiesActivity activity;

    CityItemClickListener(SearchCitiesActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        CityManager.switchCity((City) activity.cities.get(position));
        MainTabActivity.launch(activity);
        // When the intent carries a non-empty splash_locateing extra, the static callerActivity is
        // finished as well, so both screens leave the stack.
        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra(
                "splash_locateing")))
            SearchCitiesActivity.callerActivity.finish();
        activity.finish();
    }
}

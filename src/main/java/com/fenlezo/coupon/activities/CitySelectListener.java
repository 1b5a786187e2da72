/*
 * Handles a tap in the locate dialog's city list: it closes the dialog, makes the tapped city
 * current through CityManager, opens the main tab screen and finishes the locate activity.
 */
package com.fenlezo.coupon.activities;

import android.view.View;
import android.widget.AdapterView;

import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.components.CustomDialog;
import com.fenlezo.coupon.models.City;

class CitySelectListener implements AdapterView.OnItemClickListener {
    final LocateActivity locateActivity;

    CitySelectListener(LocateActivity locateActivity, CustomDialog dialog) {
        this.locateActivity = locateActivity;
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        this.dialog.dismiss();
        // The tapped index is used directly on locateActivity.cities, so the dialog's rows must
        // list cities in that same order.
        CityManager.switchCity((City) this.locateActivity.cities.get(index));
        MainTabActivity.launch(this.locateActivity);
        this.locateActivity.finish();
    }

    // internal variables

    final CustomDialog dialog;
}

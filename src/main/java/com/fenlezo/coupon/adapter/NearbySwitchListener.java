/*
 * Handles a tap on one distance row, marking its switch image selected and handing the row's item
 * to NearbyActivity as a distance.
 */
package com.fenlezo.coupon.adapter;

import android.view.View;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.activities.NearbyActivity;

class NearbySwitchListener implements View.OnClickListener {
    final DistanceListAdapter owner;
    private int position;

    public NearbySwitchListener(final DistanceListAdapter adapter, final int pos) {
        owner = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // An item such as "500" becomes setDistance(500); a non-numeric item makes
        // Integer.parseInt throw NumberFormatException.
        if(v.getId()!= R.id.img_switch) v.findViewById(R.id.img_switch).setSelected(true);
        ((NearbyActivity) owner.activity).setDistance(Integer.parseInt(owner.items[position].toString()));
    }
}

/*
 * Caches one row's title and picture views, along with the adapter that owns them.
 */
package com.fenlezo.coupon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
    TextView title;
    ImageView pic;
    final DistanceListAdapter owner;
    ListItemHolder(DistanceListAdapter owner){
        this.owner = owner;
    }
}

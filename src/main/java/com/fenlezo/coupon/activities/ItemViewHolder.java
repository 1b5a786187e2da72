/*
 * Holds the guide image and city text views of one city list row, tied to the CityListAdapter that
 * made it.
 */
package com.fenlezo.coupon.activities;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ItemViewHolder(CityListAdapter adapter) {
        this.owner = adapter;
    }

    final CityListAdapter owner;

    ImageView guideImage;
    TextView cityText;
}

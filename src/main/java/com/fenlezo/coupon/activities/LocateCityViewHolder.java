/*
 * Plain row holder for LocateCityAdapter; its view fields start null until the binding code sets
 * them.
 */
package com.fenlezo.coupon.activities;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's name and image views.
 */
class LocateCityViewHolder {

    final LocateCityAdapter owner;
    TextView nameView;
    ImageView imageView;

    LocateCityViewHolder(LocateCityAdapter parent) {
        owner = parent;
    }
}

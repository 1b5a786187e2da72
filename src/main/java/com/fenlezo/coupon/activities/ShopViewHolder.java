package com.fenlezo.coupon.activities;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's name and image views.
 */
class ShopViewHolder {

    final LocateCityAdapter owner;
    TextView nameView;
    ImageView imageView;

    ShopViewHolder(LocateCityAdapter parent) {
        owner = parent;
    }
}

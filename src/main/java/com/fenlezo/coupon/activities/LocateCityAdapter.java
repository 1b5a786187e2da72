package com.fenlezo.coupon.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.City;

/**
 * Rows come straight from activity.cities, so changes to that list need a notify on this adapter.
 */
class LocateCityAdapter extends BaseAdapter {
    public LocateCityAdapter(LocateActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public long getItemId(int param) {
        return param;
    }

    @Override
    public int getCount() {
        return this.activity.cities.size();
    }

    @Override
    public Object getItem(int param) {
        return this.activity.cities.get(param);
    }

    @Override
    public View getView(int param, View v, ViewGroup vg) {
        int position = param;
        View view = v;
        ShopViewHolder shopViewHolder;
        // Rows are inflated once and then reused through the holder kept in the view tag.
        if (view == null) {
            // With a null parent, the root layout params from the XML are not applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.list_item_city, null);
            shopViewHolder = new ShopViewHolder(this);
            shopViewHolder.nameView = (TextView) view.findViewById(R.id.txt_city);
            shopViewHolder.imageView = (ImageView) view.findViewById(R.id.img_guide);
            view.setTag(shopViewHolder);
        } else
            shopViewHolder = (ShopViewHolder) view.getTag();

        shopViewHolder.nameView.setText(((City) this.activity.cities.get(position)).name);

        return view;
    }

    // internal variables

    final LocateActivity activity;
    private Context context;
}

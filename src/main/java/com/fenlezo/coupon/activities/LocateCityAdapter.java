/*
 * Feeds LocateActivity's cities list to a list view, with one list_item_city row per city that
 * shows its name. The count and the items are read live from activity.cities on each call, so
 * after that list changes the view needs notifyDataSetChanged.
 */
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

class LocateCityAdapter extends BaseAdapter {
    public LocateCityAdapter(LocateActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getCount() {
        return this.activity.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.cities.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LocateCityViewHolder viewHolder;
        // A row is inflated only when no recycled view is supplied; its views are looked up once
        // and kept in the tag for reuse.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.list_item_city, null);
            viewHolder = new LocateCityViewHolder(this);
            viewHolder.nameView = (TextView) view.findViewById(R.id.txt_city);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.img_guide);
            view.setTag(viewHolder);
        } else
            viewHolder = (LocateCityViewHolder) view.getTag();

        // Only the name is set; the guide image view is stored but left as inflated.
        viewHolder.nameView.setText(((City) this.activity.cities.get(position)).name);

        return view;
    }

    // internal variables

    final LocateActivity activity;
    private Context context;
}

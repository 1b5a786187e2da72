/*
 * List adapter over SearchCitiesActivity's cities, with one list_item_city row showing each city's
 * name. The constructor also puts every city into CityStore's shared cityCache, keyed by id, so
 * those cities can be found there by id. The count and the items are read live from the activity's
 * list.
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
import com.fenlezo.coupon.storage.CityStore;

import java.util.List;

class SearchCityAdapter extends BaseAdapter {
    public SearchCityAdapter(SearchCitiesActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        // The activity's cities list must be set before this adapter is built. Only the cities
        // present at construction are cached; cities added to the list later are not.
        for (City city : (List<City>) this.activity.cities
             ) {
            CityStore.getInstance().cityCache.put(city.id, city);
        }
    }

    @Override
    public long getItemId(int position) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SearchCityViewHolder holder;
        // Rows are inflated only when no recycled view is supplied, and the looked-up views are
        // kept in the tag.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.list_item_city, null);
            holder = new SearchCityViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.txt_city);
            holder.iconView = (ImageView) view.findViewById(R.id.img_guide);
            view.setTag(holder);
        } else
            holder = (SearchCityViewHolder) view.getTag();

        // The icon view is kept in the holder but is never set here.
        holder.titleView.setText(((City) this.activity.cities.get(position)).name);

        return view;
    }

    // internal variables

    final SearchCitiesActivity activity;
    private Context context;
}

/*
 * Backs the city picker list in LocateActivity with ten cities looked up in CityStore by id, plus
 * a final row that leads to all cities. The constructor fills activity.cityItems, and getItem and
 * getView read that list. The activity holds the data and the adapter only indexes it. Rows reuse
 * an ItemViewHolder kept in the view tag, so child views are looked up once per inflated row.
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

import java.util.ArrayList;
import java.util.List;

class CityListAdapter extends BaseAdapter {

    private Context context;
    final LocateActivity activity;

    public CityListAdapter(LocateActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        activity.cityItems = loadDefaultCities();
    }

    /**
     * Row order follows the add calls, not the lookup order, so guangzhou (id 5) comes before
     * chongqing (id 4). Each findCityById result is added exactly as returned.
     */
    private List loadDefaultCities() {
        List<City> cityList = new ArrayList<City>();
        City beijing = CityStore.getInstance()
                .findCityById("1");
        City shanghai = CityStore.getInstance()
                .findCityById("2");
        City tianjin = CityStore.getInstance()
                .findCityById("3");
        City chongqing = CityStore.getInstance()
                .findCityById("4");
        City guangzhou = CityStore.getInstance()
                .findCityById("5");
        City dalian = CityStore.getInstance()
                .findCityById("7");
        City shenzhen = CityStore.getInstance()
                .findCityById("9");
        City luoyang = CityStore.getInstance()
                .findCityById("10");
        City qingdao = CityStore.getInstance()
                .findCityById("12");
        City nanning = CityStore.getInstance()
                .findCityById("13");
        cityList.add(beijing);
        cityList.add(shanghai);
        cityList.add(tianjin);
        cityList.add(guangzhou);
        cityList.add(chongqing);
        cityList.add(dalian);
        cityList.add(shenzhen);
        cityList.add(luoyang);
        cityList.add(qingdao);
        cityList.add(nanning);
        return cityList;
    }

    public int getCount() {
        // Ten cities plus the all-cities row. This value and the position == 10 check must change with
        // the list size. getItem is valid only for positions 0 to 9.
        return 11;
    }

    public Object getItem(int position) {
        return activity.cityItems.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so the all-cities row has id 10.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // Child views are inflated and found only for a new row. A recycled row already carries
        // its holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.list_item_city, null);
            viewHolder = new ItemViewHolder(this);
            viewHolder.cityText = (TextView) view.findViewById(R.id.txt_city);
            viewHolder.guideImage = (ImageView) view.findViewById(R.id.img_guide);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }
        // The last row opens the full city list
        if (position == 10) {
            viewHolder.cityText.setText(R.string.all_city);
            viewHolder.guideImage.setVisibility(View.VISIBLE);
        } else {
            // Positions 0 to 9 map straight onto cityItems in list order.
            viewHolder.cityText.setText(((City) activity.cityItems.get(position)).name);
            viewHolder.guideImage.setVisibility(View.GONE);
        }

        return view;
    }

}

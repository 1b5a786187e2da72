/*
 * Turns a located Address into the state of NearbyActivity. A missing address or location, an
 * unknown city, or a locate error each set the layout to state 2, clear the shop list, show a
 * failure text and end the pull refresh. A usable address stores the converted coordinates and the
 * address detail in CityManager's static fields, sets the activity's cityId and asks the activity
 * to load brands.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.android.framework.lbs.Address;
import com.fenlezo.android.framework.util.GeoUtil;
import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.storage.CityStore;
import com.fenlezo.coupon.support.Logger;

class LocateAddressConsumer implements IConsumer {
    final NearbyActivity activity;
    final boolean forceRefresh;

    LocateAddressConsumer(NearbyActivity activity, boolean forceRefresh) {
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void consume(Object data) {
        handleAddress((Address) data);
    }

    public void handleAddress(Address address) {
        // Both the address and its location must be present, because the coordinates come from the
        // location.
        if (address == null || address.location == null) {
            activity.layout.setState(2);
            activity.shopList.setAdapter(null);
            activity.locationText.setText(R.string.locate_address_failure);
            activity.pullListView.onRefreshComplete();

            return;
        } else {
            // The converted string is split on ';' and read as longitude first, then latitude.
            String[] geo = GeoUtil.convertCoordinates(address.location.getLongitude(), address.location.getLatitude()).split(";");
            CityManager.longitude = Double.parseDouble(geo[0]);
            CityManager.latitude = Double.parseDouble(geo[1]);
            CityManager.cityCode = address.detail;

            // The city name must match a stored city. Otherwise the failure state is shown, even
            // though CityManager already holds the new coordinates.
            if (CityStore.getInstance().findCityByName(address.city) == null) {
                activity.layout.setState(2);
                activity.shopList.setAdapter(null);
                activity.locationText.setText(R.string.locate_address_failure);
                activity.pullListView.onRefreshComplete();
            } else {
                activity.cityId = CityStore.getInstance().findCityByName(address.city).id;

                // The forceRefresh value given at construction is passed on to decide whether
                // loadBrands refreshes.
                activity.loadBrands(forceRefresh);
                activity.locationText.setText(CityManager.cityCode);
            }
        }
    }

    /**
     * Same failure handling as for an unusable address, but with the locate_failure text.
     */
    @Override
    public void onError(String path, Throwable cause) {
        Logger.logError(cause);
        activity.layout.setState(2);
        activity.shopList.setAdapter(null);
        activity.locationText.setText(R.string.locate_failure);
        activity.pullListView.onRefreshComplete();
    }
}

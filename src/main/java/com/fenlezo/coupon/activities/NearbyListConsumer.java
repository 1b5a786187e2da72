/*
 * Handles the nearby shop response for NearbyActivity. The parsed list replaces activity.shops. On
 * the initial load, an empty result widens the search distance instead of showing anything. A
 * non-empty result, or any result after the initial load, installs a new brand adapter and ends
 * the refresh. Errors empty the old adapter, hide the location text and set the layout to state 2.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.coupon.adapter.NearbyBrandShopAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

class NearbyListConsumer implements IConsumer {
    NearbyListConsumer(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void consume(Object data) {
        handleNearbyData((String) data);
    }

    // internal methods

    public void handleNearbyData(String json) {
        this.activity.shops = ((ArrayList) ApiUtils.parseList(json, 102));
        // Only during the initial load does an empty result widen the search: 500 goes to 1000,
        // 1000 to 2000 and 2000 to 5000. Any other distance ends the initial load with layout
        // state 4. Example: starting at 500 with nothing found each time, the tries go 1000, 2000,
        // 5000, and an empty result at 5000 reaches the default branch.
        if ((this.activity.initialLoad) && (Utils.isListEmpty(this.activity.shops))) {
            switch (NearbyActivity.nearbyDistance) {
                case 500:
                    this.activity.setDistance(1000);
                    break;
                case 1000:
                    this.activity.setDistance(2000);
                    break;
                case 2000:
                    this.activity.setDistance(5000);
                    break;
                default:
                    this.activity.initialLoad = false;
                    this.activity.layout.setState(4);
                    return;
            }

            // Returning here leaves the adapter, the refresh state and the layout state unchanged.
            return;
        } else {
            // After the initial load, an empty list also reaches this branch and is shown as an
            // empty adapter with state 0.
            this.activity.brandAdapter = new NearbyBrandShopAdapter(this.activity, this.activity.shops, this.activity.cityId);
            this.activity.shopList.setAdapter(this.activity.brandAdapter);
            this.activity.pullListView.onRefreshComplete();
            this.activity.pullListView.setRefreshEnabled(true);
            this.activity.initialLoad = false;
            this.activity.layout.setState(0);
        }
    }

    @Override
    public void onError(String errmsg, Throwable error) {
        // brandAdapter is null until the first successful response, hence the check.
        if (this.activity.brandAdapter != null) {
            this.activity.brandAdapter.clearShops();
            this.activity.brandAdapter.notifyDataSetChanged();
        }

        this.activity.locationText.setVisibility(View.GONE);
        this.activity.pullListView.onRefreshComplete();
        this.activity.layout.setState(2);
        this.activity.shopList.setAdapter(null);
    }

    // internal variables

    final NearbyActivity activity;
}

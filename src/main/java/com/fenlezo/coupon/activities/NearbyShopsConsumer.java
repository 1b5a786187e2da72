/*
 * Handles the shop list response and errors for NearbyShopsActivity. A response replaces the shop
 * list and the adapter, ends the pull refresh and re-enables it, then sets layout state 4 for an
 * empty list or 0 otherwise. An error empties any existing adapter, ends the refresh and sets
 * state 2.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.coupon.adapter.NearbyShopAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

class NearbyShopsConsumer implements IConsumer {
    NearbyShopsConsumer(NearbyShopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void consume(Object data) {
        handleShopsData((String) data);
    }

    // internal methods

    public void handleShopsData(String json) {
        this.activity.shops = ((ArrayList) ApiUtils.parseList(json, 102));
        // A new adapter is built on every response instead of updating the old one.
        this.activity.shopAdapter = new NearbyShopAdapter(this.activity, this.activity.shops, this.activity.cityId);
        this.activity.shopList.setAdapter(this.activity.shopAdapter);
        this.activity.pullListView.onRefreshComplete();
        this.activity.pullListView.setRefreshEnabled(true);

        if (Utils.isListEmpty(this.activity.shops))
            this.activity.baseLayout.setState(4);
        else
            this.activity.baseLayout.setState(0);
    }

    @Override
    public void onError(String errmsg, Throwable error) {
        // shopAdapter stays null until the first response arrives.
        if (this.activity.shopAdapter != null) {
            this.activity.shopAdapter.clearShops();
            this.activity.shopAdapter.notifyDataSetChanged();
        }

        this.activity.pullListView.onRefreshComplete();
        this.activity.baseLayout.setState(2);
    }

    // internal variables

    final NearbyShopsActivity activity;
}

/*
 * Shows the ticket list's banner from cached data. The JSON is parsed as a type 106 list. If the
 * list is non-empty and the activity's advertiseView exists, the list is given to that view in a
 * new CouponImageAdapter and the view is made visible.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

import com.fenlezo.android.framework.data.ICachedDataConsumer;
import com.fenlezo.coupon.adapter.CouponImageAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.support.Utils;

import java.util.List;

class TicketListBannerConsumer implements ICachedDataConsumer {
    TicketListBannerConsumer(TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void consume(Object data) {
        handleBannerData((String) data);
    }

    // internal methods

    public void handleBannerData(String json) {
        List carouselImages = (List) ApiUtils.parseList(json, 106);
        // An empty list leaves the banner view untouched, so a banner that is already shown stays.
        if (!Utils.isListEmpty(carouselImages)) {
            CouponImageAdapter imageAdapter = new CouponImageAdapter(this.activity, carouselImages, true);

            if (this.activity.advertiseView != null) {
                this.activity.advertiseView.setImageAdapter(imageAdapter);
                this.activity.advertiseView.setVisibility(View.VISIBLE);
            }
        }
    }

    // internal variables

    final TicketListActivity activity;
}

/*
 * Network counterpart of the cached banner handler. It parses the banner list the same way and
 * installs it only when the list is non-empty and advertiseView exists. Errors are ignored, so a
 * failed banner request leaves any banner already shown in place.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.coupon.adapter.CouponImageAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.support.Utils;

import java.util.List;

class TicketListSilentBannerConsumer implements IConsumer {
    TicketListSilentBannerConsumer(TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void consume(Object data) {
        handleBannerData((String) data);
    }

    // internal methods

    public void handleBannerData(String json) {
        List carouselImages = (List) ApiUtils.parseList(json, 106);
        // An empty response does not hide a banner that is already visible.
        if (!Utils.isListEmpty(carouselImages)) {
            CouponImageAdapter imageAdapter = new CouponImageAdapter(this.activity, carouselImages, true);

            if (this.activity.advertiseView != null) {
                this.activity.advertiseView.setImageAdapter(imageAdapter);
                this.activity.advertiseView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(String errmsg, Throwable error) { }

    // internal variables

    final TicketListActivity activity;
}

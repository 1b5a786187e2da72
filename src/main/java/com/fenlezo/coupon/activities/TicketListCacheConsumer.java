/*
 * Fills TicketListActivity's list from cached ticket JSON. Non-empty data sets cached to true,
 * rebuilds the tickets and the adapter, and restores the saved scroll position. Empty data only
 * sets cached to false, which TicketListConsumer.onError reads to choose its error state.
 */
package com.fenlezo.coupon.activities;

import android.text.TextUtils;

import com.fenlezo.android.framework.data.ICachedDataConsumer;
import com.fenlezo.coupon.adapter.TicketListAdapter;
import com.fenlezo.coupon.api.ApiUtils;

import java.util.ArrayList;

class TicketListCacheConsumer implements ICachedDataConsumer {
    TicketListCacheConsumer(TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void consume(Object data) {
        handleCachedTickets((String) data);
    }

    // internal methods

    public void handleCachedTickets(String json) {
        if (!TextUtils.isEmpty(json)) {
            this.activity.cached = true;
            this.activity.tickets = ((ArrayList) ApiUtils.parseList(json, 101));
            // markOwnedTickets runs on the new list before the adapter is built over it.
            this.activity.markOwnedTickets();
            this.activity.adapter = new TicketListAdapter(this.activity, this.activity.tickets, false, this.activity.mCurrentType);
            // The banner header is added only once, and before setAdapter, because a ListView
            // needs its headers added ahead of its adapter.
            if (this.activity.listView.getHeaderViewsCount() == 0)
                this.activity.listView.addHeaderView(this.activity.advertiseContainer);
            this.activity.listView.setAdapter(this.activity.adapter);
            this.activity.listView.setSelection(this.activity.listPosition);
        } else
            this.activity.cached = false;
    }

    // internal variables

    final TicketListActivity activity;
}

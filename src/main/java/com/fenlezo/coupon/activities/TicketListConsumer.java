/*
 * Handles the network ticket response for TicketListActivity. A response replaces the tickets and
 * the adapter, adds the banner header once, ends the pull refresh and sets layout state 4 for an
 * empty list or 0 otherwise. An error keeps what is shown when cached data exists, and otherwise
 * clears the list.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.coupon.adapter.TicketListAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

class TicketListConsumer implements IConsumer {
    TicketListConsumer(TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void consume(Object data) {
        handleTickets((String) data);
    }

    // internal methods

    public void handleTickets(String json) {
        this.activity.tickets = ((ArrayList) ApiUtils.parseList(json, 101));
        this.activity.markOwnedTickets();
        this.activity.adapter = new TicketListAdapter(this.activity, this.activity.tickets, false, this.activity.mCurrentType);
        if (this.activity.listView.getHeaderViewsCount() == 0)
            this.activity.listView.addHeaderView(this.activity.advertiseContainer);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.pullListView.onRefreshComplete();
        this.activity.pullListView.setRefreshEnabled(true);

        // Only a non-empty response marks the data as cached and restores listPosition; an empty
        // one leaves cached as it was.
        if (Utils.isListEmpty(this.activity.tickets))
            this.activity.listLayout.setState(4);
        else {
            this.activity.cached = true;
            this.activity.listLayout.setState(0);
            this.activity.listView.setSelection(this.activity.listPosition);
        }
    }

    @Override
    public void onError(String errmsg, Throwable error) {
        // With cached false, the adapter is reset, pull refresh is disabled and state 2 is shown.
        // With cached true, the old tickets stay, refresh stays enabled and state 3 is shown.
        // Example: cached tickets loaded at start, followed by a failed request, end in state 3.
        if (!this.activity.cached) {
            if (this.activity.adapter != null) {
                this.activity.adapter.reset();
                this.activity.adapter.notifyDataSetChanged();
            }

            this.activity.pullListView.setRefreshEnabled(false);
            this.activity.listLayout.setState(2);
        } else {
            this.activity.pullListView.setRefreshEnabled(true);
            this.activity.listLayout.setState(3);
        }
        // The refresh is ended in both branches.
        this.activity.pullListView.onRefreshComplete();
    }

    // internal variables

    final TicketListActivity activity;
}

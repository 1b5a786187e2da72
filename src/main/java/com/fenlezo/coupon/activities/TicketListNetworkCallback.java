/*
 * Layout actions for TicketListActivity: the first sets state 1, resets listPosition to 0 so new
 * results show from the top, and re-requests tickets and the banner with refresh forced; the
 * second opens network settings.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.LayoutActionListener;
import com.fenlezo.coupon.support.Utils;

class TicketListNetworkCallback implements LayoutActionListener {
    TicketListNetworkCallback(TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstAction() {
        this.activity.listLayout.setState(1);
        this.activity.listPosition = 0;
        this.activity.requestTickets(true);
        this.activity.requestAdvertise(true);
    }

    @Override
    public void onSecondAction() {
        Utils.openNetworkSettings(this.activity);
    }

    // internal variables

    final TicketListActivity activity;
}

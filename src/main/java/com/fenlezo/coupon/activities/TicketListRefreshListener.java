/*
 * On retry, resets listPosition to 0 and re-requests tickets and the banner with refresh forced,
 * leaving the layout state as it is.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.RetryListener;

class TicketListRefreshListener implements RetryListener {
    TicketListRefreshListener(TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        this.activity.listPosition = 0;
        this.activity.requestTickets(true);
        this.activity.requestAdvertise(true);
    }

    // internal variables

    final TicketListActivity activity;
}

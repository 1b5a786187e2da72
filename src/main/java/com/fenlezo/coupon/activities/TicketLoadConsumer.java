/*
 * Handles the ticket list reply for TicketDetailActivity. A non-empty parsed list becomes
 * ticketList before initLayout runs, and the page then shows state 0. An empty list and a request
 * error both show state 4.
 */
package com.fenlezo.coupon.activities;

import android.util.Log;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

class TicketLoadConsumer implements IConsumer {
	final TicketDetailActivity activity;

	TicketLoadConsumer(TicketDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void consume(Object data) {
		onTicketsLoaded((String) data);
	}

	public void onTicketsLoaded(String json) {
		@SuppressWarnings("unchecked")
		final ArrayList<Ticket> lists = (ArrayList<Ticket>) ApiUtils
				.parseList(json, 101);
		if (!Utils.isListEmpty(lists)) {
			activity.ticketList = lists;
			Log.e("jdoe", "mTickets = lists");
			activity.initLayout();
			activity.baseLayout.setState(0);
		} else {
			activity.baseLayout.setState(4);
		}
	}

	@Override
	public void onError(final String path, final Throwable cause) {
		activity.baseLayout.setState(4);
	}
}

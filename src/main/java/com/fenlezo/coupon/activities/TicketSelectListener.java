/*
 * Runs when the slide view finishes loading. It takes the slide view's current position as the
 * selected ticket and position in TicketDetailActivity, then updates the title bar and favorite
 * button for that ticket. ticketList must already cover that position.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.coupon.components.LoadCompleteListener;
import com.fenlezo.coupon.models.Ticket;

class TicketSelectListener implements LoadCompleteListener {
	final TicketDetailActivity activity;

	TicketSelectListener(TicketDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete() {
		activity.ticket = (Ticket) activity.ticketList.get(activity.slideView.getCurrentPosition());
		activity.position = activity.slideView.getCurrentPosition();
		activity.setTitleBar();
		activity.updateFavoriteButton();
	}
}

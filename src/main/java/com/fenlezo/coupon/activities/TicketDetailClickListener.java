/*
 * Routes clicks on the ticket detail screen's share and favorite buttons to TicketDetailActivity.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.Utils;

class TicketDetailClickListener implements View.OnClickListener {
	final TicketDetailActivity activity;

	TicketDetailClickListener(TicketDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.coupon_detail_share:
			// Tickets with useType 3 and ticketType 6 get the share_faiued_tuan toast instead of
			// the share dialog, and this break skips showShareDialog.
			if (activity.ticket.useType == 3 && activity.ticket.ticketType == 6) {
				Utils.showToast(activity, R.string.share_faiued_tuan);
				break;
			}
			activity.showShareDialog();
			break;
		case R.id.coupon_detail_favorites:
			activity.toggleFavorite();
			break;
		default:
			break;
		}
	}
}

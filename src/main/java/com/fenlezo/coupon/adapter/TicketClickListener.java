/*
 * Routes clicks inside a ticket detail row to the owning TicketDetailAdapter, choosing an action
 * from the clicked view's id and the ticket's useType. The two tip headers toggle the description
 * or the shop list. Otherwise the click opens the full picture, the coupon dialog or a web page,
 * and each of those three actions records an Analytics event.
 */
package com.fenlezo.coupon.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.activities.ShowOriginalPicActivity;
import com.fenlezo.coupon.activities.TuangouWebviewActivity;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.support.Utils;

class TicketClickListener implements View.OnClickListener {
    final TicketDetailAdapter adapter;
    Ticket ticket;
    DetailViewHolder holder;

    public TicketClickListener(final TicketDetailAdapter adapter, final Ticket t, final DetailViewHolder h) {
        this.adapter = adapter;
        ticket = t;
        holder = h;
    }

    @Override
    public void onClick(View v) {
        // The branches are tested in order, so the two tip headers win. After them, a useType 1
        // ticket opens the picture on any click, and a click on a non-picture view does nothing
        // when useType is outside 1 to 3.
        if (v.getId() == R.id.coupon_description_tip) {
            adapter.toggleDescription(holder);
        } else if (v.getId() == R.id.coupon_siteinfo_tip) {
            adapter.toggleShopList(ticket, holder);
        } else if (v.getId() == R.id.coupon_detail_pic || ticket.useType == 1) {
            // show original pic
            Intent intent = new Intent(adapter.activity, ShowOriginalPicActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("show_coupon_original_pic", ticket.oriImage);
            adapter.activity.startActivity(intent);
            Analytics.onEvent(adapter.activity, "pic", new String[]{"d:" + ticket.ticketId + ",c:1"});
            Analytics.onEvent(adapter.activity, "t", new String[]{"d:" + ticket.ticketId + ",a:0"});
        } else if (ticket.useType == 2) {
            adapter.openCoupon(ticket);
            Analytics.onEvent(adapter.activity, "t", new String[]{"d:" + ticket.ticketId + ",a:1"});

        } else if (ticket.useType == 3) {
            // wapUrl is preferred over realUrl. With neither, a toast is shown, yet the event
            // below is still logged.
            if (!TextUtils.isEmpty(ticket.wapUrl)) {
                TuangouWebviewActivity.start(adapter.activity, ticket.wapUrl);
            } else if (!TextUtils.isEmpty(ticket.realUrl)) {
                TuangouWebviewActivity.start(adapter.activity, ticket.realUrl);
            } else {
                Utils.showToast(adapter.activity, R.string.the_tuangou_not_pay);
            }
            Analytics.onEvent(adapter.activity, "t", new String[]{"d:" + ticket.ticketId + ",a:2"});
        }
    }
}

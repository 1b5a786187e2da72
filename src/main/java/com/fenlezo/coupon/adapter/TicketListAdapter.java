/*
 * Lists tickets in TicketItemView rows, alternating two backgrounds and loading each ticket's
 * image through a shared ImagePool. The row count is cached in count. It is refreshed only when
 * count is 0, so any change to tickets must go through notifyDataSetChanged or reset.
 */
package com.fenlezo.coupon.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.TicketItemView;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

public class TicketListAdapter extends BaseAdapter {
	public ArrayList tickets;
	private Activity activity;
	private int layoutMode;
	private boolean showDiscount;
	private ImagePool imagePool;
	/**
	 * Cached row count; 0 means not yet read, so an empty list is read again on every getCount
	 * call.
	 */
	public int count;

	public TicketListAdapter(Activity act, ArrayList tickets, boolean need_discount, int layoutMode) {
		
		activity = act;
		this.tickets = tickets;
		this.layoutMode = layoutMode;
		showDiscount = need_discount;
		imagePool = new ImagePool();

		// Only when discounts are shown is the list passed to Utils.sortTickets, and that happens
		// before any row is built.
		if (need_discount) {
			Utils.sortTickets(this.tickets);
		}
	}
	
	private View createItemView() {
		return TicketItemView.create(activity, R.layout.ticket_list_item);
	}
	
	@Override
	public int getCount() {
		if( count == 0 ) {
			count = Utils.isListEmpty(tickets) ? 0 : tickets.size();
		}
		
		return count;
	}

	public Object getItem(int position) {
		return tickets.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final Ticket item = (Ticket) tickets.get(position);
		if( convertView == null ) {
			convertView = createItemView();
		}

		final TicketItemView itemView = (TicketItemView)convertView;

		// Even positions use one background and odd positions the other: row 0 gets context_bg and
		// row 1 gets list_mid_sel2.
		if (position % 2 == 0) {
			itemView.setBackgroundResource(R.drawable.context_bg);
		} else {
			itemView.setBackgroundResource(R.drawable.list_mid_sel2);
		}
		
		// The default picture is set first, so a reused row does not keep the previous ticket's
		// image while the new one loads, or when the ticket has no image.
		itemView.couponPicView.setImageResource(R.drawable.ticket_default_bg);
		// The row keeps the URL it now shows, so a late load for an earlier ticket is dropped.
		itemView.couponPicView.setTag(item.image);

		if( !TextUtils.isEmpty(item.image) ) {
			imagePool.loadImage(item.image, new TicketItemImageCallback(this,itemView,item.image));
		}
		
		itemView.bind( item, showDiscount, layoutMode );
		return convertView;
	}
	
	public void notifyDataSetChanged() {
		// The cached count is read again from the list.
		count = 0;
		super.notifyDataSetChanged();
	}
	
	/**
	 * Empties the list and the cached count but does not notify observers; the caller has to do
	 * that.
	 */
	public void reset() {
		
		if( tickets != null ) {
			tickets.clear();
		}
		
		count = 0;
	}
}

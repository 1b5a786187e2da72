/*
 * Holds a ticket type row's selector image and label; adapter records the TicketTypeAdapter it was
 * built for.
 */
package com.fenlezo.coupon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TicketTypeViewHolder {
	
	final TicketTypeAdapter adapter;

	TicketTypeViewHolder(TicketTypeAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	TextView label;
}

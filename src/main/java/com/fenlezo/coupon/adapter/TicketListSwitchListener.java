/*
 * Handles a tap on one category row, marking its switch image selected and telling
 * TicketListActivity which position was chosen.
 */
package com.fenlezo.coupon.adapter;

import android.view.View;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.activities.TicketListActivity;

class TicketListSwitchListener implements View.OnClickListener {
    final TicketTypeAdapter owner;
    private int position;

    public TicketListSwitchListener(final TicketTypeAdapter adapter, final int pos) {
        owner = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // A tap on the row itself selects its img_switch child, and owner.activity has to be a
        // TicketListActivity for the cast.
        if(v.getId()!= R.id.img_switch) v.findViewById(R.id.img_switch).setSelected(true);
        ((TicketListActivity) owner.activity).onCategorySelected(position);
    }
}

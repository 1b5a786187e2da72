/*
 * Lists ticket type choices from a string array resource. It marks the row whose position equals
 * the selected index and gives each label a left icon chosen by position. Rows are inflated once
 * and reused through a TicketTypeViewHolder on the view tag. Taps on the row or its image go to a
 * TicketListSwitchListener for that position.
 */
package com.fenlezo.coupon.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.coupon.R;

public class TicketTypeAdapter extends BaseAdapter {

	private int selectedIndex;
	Activity activity;
	private CharSequence[] labels;

	public TicketTypeAdapter(Activity activity, int arrayResId, int selected) {
		this.selectedIndex = selected;
		this.activity = activity;
		labels = activity.getResources().getTextArray(arrayResId);
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		// There are no stable ids; every row reports -1.
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketTypeViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.switch_list_item, null);

			holder = new TicketTypeViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.txt_switch);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_switch);
			convertView.setTag(holder);
		} else {
			holder = (TicketTypeViewHolder) convertView.getTag();
		}

		// Listeners and the selected state are set on each bind, so a recycled row acts on and
		// shows its current position.
		convertView.setOnClickListener(new TicketListSwitchListener(this,
				position));
		holder.icon.setOnClickListener(new TicketListSwitchListener(this,
				position));
		holder.icon.setSelected(position == selectedIndex);

		holder.label.setText(labels[position]);

		Drawable icon;
		// Icons follow the position, not the label text. Position 1 gets the show icon, 2 the
		// print icon and 3 the buy icon, while 0 and any position past 3 get the all icon. The
		// order of the array must match.
		switch (position) {
		case 1:
			icon = activity.getResources().getDrawable(
					R.drawable.ticket_type_show);
			break;
		case 2:
			icon = activity.getResources().getDrawable(
					R.drawable.ticket_type_print);
			break;
		case 3:
			icon = activity.getResources().getDrawable(
					R.drawable.ticket_type_buy);
			break;
		default:
			icon = activity.getResources()
					.getDrawable(R.drawable.ticket_type_all);
			break;
		}

		if (icon != null) {
			// setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
			// The padding of 10 to the text is in pixels.
			icon.setBounds(0, 0, icon.getMinimumWidth(),
					icon.getMinimumHeight());
			holder.label.setCompoundDrawables(icon, null, null, null);
			holder.label.setCompoundDrawablePadding(10);
		}

		return convertView;
	}
}

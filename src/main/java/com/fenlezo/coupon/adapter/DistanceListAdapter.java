/*
 * Lists distance choices from a string array resource. Each row shows the value with a meter
 * suffix and a selector image, which is marked when the value equals the current selection. Rows
 * are inflated once and reused through a ListItemHolder on the view tag, and taps on the row or
 * its image go to a NearbySwitchListener built for that position.
 */
package com.fenlezo.coupon.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.coupon.R;

public class DistanceListAdapter extends BaseAdapter {

	private int selectedValue;
	Activity activity;
	CharSequence[] items;

	public DistanceListAdapter(Activity activity, int arrayResId, int selected) {
		this.selectedValue = selected;
		this.activity = activity;
		items = activity.getResources().getTextArray(arrayResId);
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// There are no stable ids; every row reports -1.
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.switch_list_item, null);

			holder = new ListItemHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.txt_switch);
			holder.pic = (ImageView) convertView.findViewById(R.id.img_switch);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		// Click listeners and the selected state are set on each bind, so a recycled row acts
		// on its current position.
		convertView.setOnClickListener(new NearbySwitchListener(this,
				position));
		holder.pic.setOnClickListener(new NearbySwitchListener(this,
				position));

		// Each array entry must be a decimal integer string such as "500", or parseInt throws
		// NumberFormatException. selectedValue is compared with this parsed number, not with the
		// position.
		int value = Integer.parseInt(items[position].toString());
		holder.pic.setSelected(value == selectedValue);

		// For the entry "500" the label reads "500", a space, then the localized meter string.
		holder.title.setText(items[position] + " "+activity.getString(R.string.meter));
		return convertView;
	}
}

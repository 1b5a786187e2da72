/*
 * Lists share targets for a chooser. Position 0 is always drawn as an e-mail entry with a fixed
 * icon and label. Every later position is read as a ResolveInfo, whose icon and label come from
 * the package manager.
 */
package com.fenlezo.coupon.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.coupon.R;

import java.util.ArrayList;

public class ShareListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;

	public ShareListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.share_list_item, null);
			holder = new ShareViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_share);
			holder.label = (TextView) convertView.findViewById(R.id.txt_share);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}

		// Whatever items holds at index 0 is never read for display, though it still counts in
		// getCount.
		if (position == 0) {
			holder.icon.setImageResource(R.drawable.mail);
			holder.label.setText(R.string.e_mail);
		} else {
			// Items after index 0 must be ResolveInfo, or the cast throws ClassCastException.
			holder.icon.setImageDrawable(((ResolveInfo) items.get(position))
					.loadIcon(context.getPackageManager()));
			holder.label.setText(((ResolveInfo) items.get(position))
					.loadLabel(context.getPackageManager()));
		}

		return convertView;
	}
}

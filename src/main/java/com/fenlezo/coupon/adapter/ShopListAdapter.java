/*
 * Lists shops for a detail screen. Each row shows the name, the trimmed address and the phone, and
 * has tap handlers on the phone button and the map link. Rows are inflated once and reused through
 * a ShopItemHolder on the view tag. Each bind builds the listeners again, so a recycled row acts
 * on the shop it now shows.
 */
package com.fenlezo.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {

	Context context;
	private ArrayList shops;

	public ShopListAdapter(Context context, ArrayList shops) {
		this.context = context;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		// When Utils.isListEmpty reports the list empty, no rows are shown and size() is not
		// called.
		return Utils.isListEmpty(shops) ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopItemHolder holder;
		if (convertView == null) {
			holder = new ShopItemHolder(this);
			convertView = View.inflate(context, R.layout.detail_shoplist_item,
					null);
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.shopname));
			holder.mapLinkView = ((TextView) convertView
					.findViewById(R.id.shopmap));
			holder.addressButton = ((Button) convertView
					.findViewById(R.id.shopsite));
			holder.phoneButton = ((Button) convertView
					.findViewById(R.id.shopphone));

			convertView.setTag(holder);
		} else {
			holder = (ShopItemHolder) convertView.getTag();
		}

		Shop shop = (Shop) shops.get(position);
		holder.nameView.setText(shop.shopName);
		// address must be non-null here, since trim() on null throws NullPointerException.
		holder.addressButton.setText(shop.address.trim());
		// A null or empty phone number shows the "none" string instead.
		if (TextUtils.isEmpty(shop.telephone)) {
			holder.phoneButton.setText(context.getResources()
					.getString(R.string.none));
		} else {
			holder.phoneButton.setText(shop.telephone);
		}

		bindClickListeners(holder, shop);

		return convertView;
	}

	/**
	 * Each bind makes a new phone listener and a new map listener holding this shop. The address
	 * button gets no listener here.
	 */
	private void bindClickListeners(ShopItemHolder holder, Shop shop) {
		holder.phoneButton.setOnClickListener(new ShopPhoneClickListener(this,
				shop));
		holder.mapLinkView.setOnClickListener(new ShopMapClickListener(this,
				shop));
	}

}

/*
 * Lists nearby shops with name, address and phone, reusing row views through a ShopViewHolder kept
 * in each row's tag. Taps on the address and phone go to NearbyShopMapClickListener and
 * NearbyShopPhoneClickListener. Both are built per shop on every bind, because a reused row may
 * now show a different shop.
 */
package com.fenlezo.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

public class NearbyShopAdapter extends BaseAdapter {
	
	Context context;

	private ArrayList shops;
	String keyword;

	public NearbyShopAdapter(Context context, ArrayList shops, String keyword) {
		this.context = context;
		this.shops = shops;
		
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows, so getItem and getView are not reached for it.
		return Utils.isListEmpty(shops) ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, -1, so ids cannot tell rows apart.
		return -1L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Shop shop = (Shop) shops.get(position);

		ShopViewHolder shopHolder = null;
		// The three TextViews are looked up only when a row is first inflated. A recycled row
		// takes them from its tag, which therefore must always hold a ShopViewHolder.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.dis_nearby_shops_item, null);
			
			shopHolder = new ShopViewHolder(this);
			
			shopHolder.titleView = ((TextView) convertView.findViewById(R.id.tv_nearby_shop_name));
			shopHolder.addressView = ((TextView) convertView.findViewById(R.id.tv_nearby_shop_address));
			shopHolder.phoneView = ((TextView) convertView.findViewById(R.id.tv_nearby_shop_phone));
			
			convertView.setTag(shopHolder);
		} else {
			shopHolder = (ShopViewHolder) convertView.getTag();
		}

		shopHolder.titleView.setText(shop.shopName);
		shopHolder.addressView.setText(shop.address);
		// A null or empty telephone shows the R.string.none text instead of a blank field.
		shopHolder.phoneView.setText(TextUtils.isEmpty(shop.telephone) ? context.getString(R.string.none) : shop.telephone);

		bindListeners(shop, shopHolder);

		return convertView;
	}
	
	private void bindListeners(Shop shop, ShopViewHolder shopHolder){
		shopHolder.addressView.setOnClickListener(new NearbyShopMapClickListener(this, shop));
		shopHolder.phoneView.setOnClickListener(new NearbyShopPhoneClickListener(this, shop));

	}

	
	/**
	 * Clears the same list object that was passed to the constructor, so the caller's list is
	 * emptied too. Observers are not notified here.
	 */
	public void clearShops() {
		if (shops != null)
			shops.clear();
	}
}

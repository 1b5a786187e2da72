/*
 * Binds a caller-owned list of Shop objects to recycled dis_nearby_item rows. getView creates or
 * reuses the row's NearbyViewHolder through the view tag. It sets the parity background and the
 * coupon, name, distance, address and branch texts, then bindRow attaches fresh per-shop listeners
 * and requests the logo from ImagePool. The list is shared by reference, so the caller's changes
 * and clearShops alter what the adapter shows once notifyDataSetChanged runs.
 */
package com.fenlezo.coupon.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

/**
 * Lists nearby shops. Row backgrounds alternate by position, and the touch highlight uses the same
 * parity.
 */
public class NearbyBrandShopAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * A raw list: every element must be a Shop, since getItemId and getView cast it.
	 */
	public ArrayList shops;
	String title;
	
	private ImagePool imagePool;
	
	public NearbyBrandShopAdapter(Activity activity, ArrayList shops, String title){
		this.activity = activity;
		this.shops = shops;
		this.title = title;
		// Each adapter gets its own ImagePool, but that class keeps its thread pool and bitmap
		// cache in static fields, so all adapters share them.
		this.imagePool = new ImagePool();
	}
	
	private View inflateItemView(){
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A null root means the layout parameters of the row's own root are not applied.
		return inflater.inflate(R.layout.dis_nearby_item, null);
	}
	
	@Override
	public int getCount() {
		return Utils.isListEmpty(shops) ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list directly, so the position must lie within its current size.
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the shop's brandId, so two shops of one brand share an id.
		return ((Shop)shops.get(position)).brandId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Shop shop = (Shop) shops.get(position);
		
		NearbyViewHolder holder;
		// A null convertView means there is no row to recycle: a new row is inflated, and its
		// views are looked up once and kept in the holder.
		if(convertView == null){
			holder = new NearbyViewHolder(this);
			convertView = inflateItemView();
			holder.brandLogo = ((ImageView)convertView.findViewById(R.id.shop_brand_logo));
			holder.brandNameView = ((TextView)convertView.findViewById(R.id.shop_brand_name));
			holder.shopNameView = ((TextView)convertView.findViewById(R.id.shop_name_tv));
			holder.distanceView = ((TextView)convertView.findViewById(R.id.shop_distance));
			holder.addressView = ( (TextView)convertView.findViewById(R.id.shop_address));
			holder.eCouponView = ( (TextView)convertView.findViewById(R.id.shop_e_cuopon));
			holder.exchangeCouponView = ( (TextView)convertView.findViewById(R.id.shop_exchange_coupons));
			holder.paperCouponView = ( (TextView)convertView.findViewById(R.id.shop_paper_coupons));
			holder.nearbyShopsView = ( (TextView)convertView.findViewById(R.id.shop_nearby_shops));
			
			convertView.setTag(holder);
			
		}else{
			// A recycled row carries its holder in the tag, so the lookups are skipped and every
			// text below is rewritten for the new shop.
			holder = (NearbyViewHolder)convertView.getTag();
		}
		
		// Even rows use context_bg and odd rows list_mid_sel2. RowTouchListener keys its pressed
		// drawables on the same position % 2.
		if(position % 2 == 0){
			convertView.setBackgroundResource(R.drawable.context_bg);
		}else{
			convertView.setBackgroundResource(R.drawable.list_mid_sel2);
		}
		
		// A count of zero or less hides the label entirely, and GONE frees its space. The same
		// rule applies to buy and print below.
		if(shop.show > 0){  
			holder.eCouponView.setText(activity.getString(R.string.e_coupons) + ":" + shop.show);
			holder.eCouponView.setVisibility(View.VISIBLE);
		}else{
			holder.eCouponView.setVisibility(View.GONE);
		}
		
		if(shop.buy > 0){
			holder.exchangeCouponView.setText(activity.getString(R.string.exchange_coupons) + ":" + shop.buy);
			holder.exchangeCouponView.setVisibility(View.VISIBLE);
		}else{
			holder.exchangeCouponView.setVisibility(View.GONE);
		}
		
		if(shop.print>0){
			holder.paperCouponView.setText(activity.getString(R.string.paper_coupons) + ":" + shop.print);
			holder.paperCouponView.setVisibility(View.VISIBLE);
		}else{
			holder.paperCouponView.setVisibility(View.GONE);
		}
		
		holder.brandNameView.setText(shop.brandName);
		holder.shopNameView.setText(shop.shopName);
		holder.distanceView.setText(shop.distance);
		holder.addressView.setText(shop.address);
		// For example, nearShops = 3 gives "附近共3家分店".
		holder.nearbyShopsView.setText("附近共"+shop.nearShops+"家分店");
		
		// Runs on every bind, so listeners and the logo request always match this position's shop.
		bindRow(holder,shop,position);
		
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Only calls the superclass, so behaviour is unchanged.
		super.notifyDataSetChanged();
	}
	
	/**
	 * Empties the list in place without notifying. The caller must call notifyDataSetChanged to
	 * refresh the view.
	 */
	public void clearShops() {
		// Uses the list object passed to the constructor, so the caller's list is emptied too.
		if(!Utils.isListEmpty(shops))shops.clear();
	}
	
	/**
	 * Replaces both listeners on the shop-count label and starts an asynchronous logo load into
	 * this row's ImageView.
	 */
	private void bindRow(NearbyViewHolder holder, Shop shop, int position){
		// New listener objects are made on every bind, replacing those of the row's previous shop.
		holder.nearbyShopsView.setOnClickListener(new NearbyShopClickListener(this,shop));
		holder.nearbyShopsView.setOnTouchListener(new RowTouchListener(this,position,holder));
		ImageView brandLogo = holder.brandLogo;
		// The row keeps the URL it now shows, so a late load for an earlier shop is dropped.
		brandLogo.setTag(shop.image);
		// ImagePool answers on the main thread, even for cached logos. It answers with a null
		// drawable when the URL is empty or the load fails.
		imagePool.loadImage(shop.image, new ShopLogoCallback(this,brandLogo,shop.image));
	}
}

/*
 * Fills the shop list of a ticket detail row from cached data. The string is parsed as type 102,
 * which ApiUtils.parseList turns into Shop objects, and the result is wrapped in a new
 * ShopListAdapter.
 */
package com.fenlezo.coupon.adapter;

import android.text.TextUtils;
import android.view.View;

import com.fenlezo.android.framework.data.ICachedDataConsumer;
import com.fenlezo.coupon.api.ApiUtils;

import java.util.ArrayList;

class CachedShopListConsumer implements ICachedDataConsumer {
	
	final TicketDetailAdapter adapter;
	final DetailViewHolder holder;
	
	CachedShopListConsumer( TicketDetailAdapter adapter, DetailViewHolder holder ) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void consume(Object data) {
		onShopsLoaded((String) data);
	}

	public void onShopsLoaded(String data) {
		
		// On null or empty data nothing changes: the progress bar stays visible and, unlike
		// ShopListConsumer, no toast is shown.
		if (!TextUtils.isEmpty( data )) {
			holder.progressBar.setVisibility(View.GONE);

			ArrayList shops = new ArrayList();
			shops.clear();
			shops = (ArrayList) ApiUtils.parseList( data, 102 );
			
			ShopListAdapter shops_adapter = 
				new ShopListAdapter(adapter.activity,shops);
			
			holder.listView.setAdapter(shops_adapter);
			holder.listView.setVisibility(View.VISIBLE);
			
			// Moves the enclosing scroll view 50 pixels down once the list has been made visible.
			holder.scrollView.scrollBy(0, 50);
		}
	}
}

/*
 * Receives the loaded shop list for a ticket detail row. Data is parsed as type 102, which
 * ApiUtils.parseList turns into Shop objects, and shown in a new ShopListAdapter. An empty result
 * and a load error each raise a toast.
 */
package com.fenlezo.coupon.adapter;

import android.text.TextUtils;
import android.view.View;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

class ShopListConsumer implements IConsumer {
	
	final TicketDetailAdapter adapter;
	final DetailViewHolder holder;
	
	ShopListConsumer( TicketDetailAdapter adapter, DetailViewHolder holder ) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void consume(Object data) {
		onShopsLoaded((String) data);
	}

	public void onShopsLoaded(String data) {
		// The progress bar is hidden before the data check, so it goes away on empty data too.
		holder.progressBar.setVisibility(View.GONE);
		
		if (!TextUtils.isEmpty( data )) {
		
			ArrayList shops = new ArrayList();
			shops.clear();
			shops = (ArrayList) ApiUtils.parseList( data, 102 );
			ShopListAdapter shops_adapter = 
				new ShopListAdapter(adapter.activity,shops);
			
			holder.listView.setAdapter(shops_adapter);
			holder.listView.setVisibility(View.VISIBLE);
			// Moves the scroll view 50 pixels down once the list is visible.
			holder.scrollView.scrollBy(0, 50);
		}else{
			// Null or empty data leaves the list hidden and shows the not-found tip.
			Utils.showToast(
					adapter.activity,
					adapter.activity.getResources().getString(R.string.not_find_data_tip));
		}
	}

	@Override
	public void onError(String data,Throwable throwable) {
		// Collapsed again, so the next tap on the shop tip retries.
		holder.progressBar.setVisibility(View.GONE);
		holder.listView.expanded = false;
		holder.rightImage.setImageResource(R.drawable.kou_nor);
		Utils.showToast(adapter.activity,adapter.activity.getResources().getString(R.string.load_failure_to_settings));
	}
}

/*
 * Opens the screen a tapped coupon points to. It chooses by the coupon's action code and hands on
 * its data string as a URL, a ticket list id, a ticket id or a URI.
 */
package com.fenlezo.coupon.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.activities.TicketDetailActivity;
import com.fenlezo.coupon.activities.TicketListActivity;
import com.fenlezo.coupon.activities.TuangouWebviewActivity;
import com.fenlezo.coupon.models.PushMessage;
import com.fenlezo.coupon.support.Utils;

class CouponClickListener implements View.OnClickListener {

	final CouponImageAdapter adapter;
	final PushMessage coupon;

	CouponClickListener(CouponImageAdapter adapter, PushMessage coupon) {
		this.adapter = adapter;
		this.coupon = coupon;
	}

	/**
	 * Any action value other than 0, 1, 2 or 4 does nothing on tap.
	 */
	@Override
	public void onClick(View v) {

		// action: 0 web page, 1 ticket list, 2 ticket detail, 4 open URI externally
		if (coupon.action == 0) {
			TuangouWebviewActivity.start(adapter.activity, Utils
					.appendDeviceId(coupon.data));
		} else if (coupon.action == 1) {
			// coupon.data must hold a decimal integer here, or Integer.valueOf throws
			// NumberFormatException. The list opens for the current CityManager.cityId.
			TicketListActivity.start(adapter.activity, Integer
					.valueOf(coupon.data).intValue(), coupon.title, 0, String
					.valueOf(CityManager.cityId), true);
		} else if (coupon.action == 2) {
			TicketDetailActivity.open(adapter.activity, 0, null, coupon.data);
		} else if(coupon.action == 4){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);  
			intent.setData(Uri.parse(coupon.data));  
			adapter.activity.startActivity(intent);
		}
	}

}

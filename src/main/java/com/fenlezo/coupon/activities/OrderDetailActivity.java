/*
 * Reads the Order passed under "order_by_detail" from the intent, then sets up the detail layout
 * and its title.
 */
package com.fenlezo.coupon.activities;

import android.os.Bundle;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.Order;

public class OrderDetailActivity extends BaseActivity {

	private Order order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		order = (Order) getIntent().getSerializableExtra("order_by_detail");
		initLayout(R.layout.dis_order_detail);
		setTitles(null, getString(R.string.order_detail), null);
	}

	@Override
	protected void onTitleClick(int index) {
	}
}

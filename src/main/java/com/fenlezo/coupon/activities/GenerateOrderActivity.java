/*
 * Order screen showing the order-pay layout, with an order-manager title and a pay label on the
 * right; title taps do nothing.
 */
package com.fenlezo.coupon.activities;

import android.os.Bundle;

import com.fenlezo.coupon.R;

/**
 * 生成订单界面
 */
public class GenerateOrderActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.dis_order_pay);
		setTitles(null, getString(R.string.order_manager), getString(R.string.pay));
	}

	@Override
	protected void onTitleClick(int clickType) {
		
	}

}

package com.fenlezo.coupon.api;

import android.view.View;

public abstract interface ViewClickCallback {
	public abstract void onViewClick(View v);
}

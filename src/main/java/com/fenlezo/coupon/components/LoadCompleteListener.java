/*
 * Single-method callback that signals a load has finished.
 */
package com.fenlezo.coupon.components;

public interface LoadCompleteListener {

	/**
	 * 加载完成
	 */
	void onLoadComplete();
}

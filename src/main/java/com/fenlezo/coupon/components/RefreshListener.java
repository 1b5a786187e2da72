/*
 * Single-method callback that asks the listener to refresh its content.
 */
package com.fenlezo.coupon.components;

public interface RefreshListener {
	void onRefresh();
}

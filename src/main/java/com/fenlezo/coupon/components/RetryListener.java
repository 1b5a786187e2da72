/*
 * Single-method callback that asks the listener to retry an operation.
 */
package com.fenlezo.coupon.components;

public interface RetryListener {
	void onRetry();
}

/*
 * Delivers a status with its message, or an error text, to callers.
 */
package com.fenlezo.coupon.support;

public interface PasswordCallback {
	public abstract void onResult(int status, String message);
	/**
     * 错误时回调该方法
     */
    public void onError(String error);
}

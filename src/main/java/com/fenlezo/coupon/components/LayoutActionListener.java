/*
 * Two-button callback whose methods the first and second action click listeners invoke.
 */
package com.fenlezo.coupon.components;

/**
 * 按钮点击事件, 用在BaseLayout上
 * 
 */
public interface LayoutActionListener {
	public void onFirstAction();
	public void onSecondAction();
}

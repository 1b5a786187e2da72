/*
 * Callback through which SlipButton reports its state after each click.
 */
package com.fenlezo.coupon.components;

public interface OnSwitchListener {

	/**
	 * Reports the switch's new state after a toggle.
	 */
	void onToggle(boolean isOn);

}

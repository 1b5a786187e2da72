package com.fenlezo.coupon.components;

public interface ScrollStateListener {

	/**
	 * Reports which scroll is current after a toggle.
	 */
	void onToggle(boolean currentScrollIsFirst);

}

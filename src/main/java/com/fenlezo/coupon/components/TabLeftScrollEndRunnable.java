/*
 * Posted to the UI thread after a leftward tab slide finishes, and selects the thread's target
 * index with false.
 */
package com.fenlezo.coupon.components;

/**
 * 左移动画结束时打开目标页的tab
 * 
 */
class TabLeftScrollEndRunnable implements Runnable {
	final TabLeftScrollThread thread;

	TabLeftScrollEndRunnable(TabLeftScrollThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.host.selectTab(thread.index, false);
	}
}

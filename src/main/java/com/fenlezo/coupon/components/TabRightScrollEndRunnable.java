/*
 * Posted to the UI thread after a rightward tab slide finishes, and selects the thread's target
 * index with false.
 */
package com.fenlezo.coupon.components;

/**
 * 右移动画结束时打开目标页的tab
 * 
 */
class TabRightScrollEndRunnable implements Runnable {
	final TabRightScrollThread scrollThread;

	TabRightScrollEndRunnable(TabRightScrollThread scrollThread) {
		this.scrollThread = scrollThread;
	}

	@Override
	public void run() {
		scrollThread.host.selectTab(scrollThread.index, false);
	}
}

/*
 * Runs on the UI thread and moves the advertise view one page in its current direction, then
 * reverses direction at either end.
 */
package com.fenlezo.coupon.components;

class AdvertiseTickRunnable implements Runnable {
	final AdvertiseScrollThread scrollThread;

	AdvertiseTickRunnable(AdvertiseScrollThread scrollThread) {
		this.scrollThread = scrollThread;
	}

	@Override
	public void run() {
		if (scrollThread.view.movingForward){
			scrollThread.view.scrollToNext();
		}else{
			scrollThread.view.scrollToPrevious();
		}
		// 调转滚动方向
		if (scrollThread.view.getCurrentIndex() == scrollThread.view.getChildCount() - 1) {
			// With 4 children, reaching index 3 turns movement backward, and reaching index 0
			// turns it forward again, so pages bounce back and forth.
			scrollThread.view.movingForward = false;
		} else if (scrollThread.view.getCurrentIndex() == 0) {
			scrollThread.view.movingForward = true;
		}
	}
}

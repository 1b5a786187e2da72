package com.fenlezo.coupon.components;

import android.app.Activity;

/**
 * Background animation that moves the host's currentX rightward toward targetX while holding
 * host.lock, requesting a redraw every 5 ms. It then snaps to the tab's stored position and, if
 * asked, selects the tab on the UI thread.
 */
class TabRightScrollThread extends Thread {
	final TabPageHost host;
	final int index;
	// 移动的目标位置
	final float targetX;

	final boolean notifyWhenDone;

	TabRightScrollThread(TabPageHost tabPageHost, int index, float targetX,
			boolean notifyWhenDone) {
		this.host = tabPageHost;
		this.index = index;
		this.targetX = targetX;
		this.notifyWhenDone = notifyWhenDone;
	}

	@Override
	public void run() {
		synchronized (host.lock) {
			// The step grows with the distance in tabs, so moving from tab 0 to tab 2 shifts 16
			// units per 5 ms, and a zero difference still moves 8 units.
			int delta = Math.abs(index - host.currentIndex);
			if (delta == 0) {
				delta = 1;
			}
			while (host.currentX < targetX) {
				host.postInvalidate();
				host.currentX += delta * 8;
				try {
					sleep(5);
				} catch (InterruptedException e) {
				}
				// If another tab becomes selected meanwhile, the thread returns without snapping
				// or notifying.
				if (index != host.selectedIndex) return;
			}
			// The fixed step can overshoot targetX, so the final position is taken from tabTargetX
			// for this index.
			host.currentX = host.tabTargetX[index];
			host.postInvalidate();
			if (notifyWhenDone) {
				TabRightScrollEndRunnable endScroll = new TabRightScrollEndRunnable(
						this);
				((Activity) host.context).runOnUiThread(endScroll);
			}
		}
	}
}

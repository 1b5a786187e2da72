/*
 * Handler that animates a SlideView by passing message 1 back to itself, copying the scroller's
 * current x into currentX and requesting a redraw on each pass.
 */
package com.fenlezo.coupon.components;

import android.os.Handler;
import android.os.Message;

class SlideScrollHandler extends Handler {
	final SlideView slideView;

	SlideScrollHandler(SlideView slideView) {
		this.slideView = slideView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// still scrolling
			if (slideView.scroller.computeScrollOffset()) {
				slideView.currentX = slideView.scroller.getCurrX();
				slideView.postInvalidate();
				// Re-sending the message keeps the loop going, one step per message, until
				// computeScrollOffset reports the scroll finished; other message codes are
				// ignored.
				sendEmptyMessage(1);
			} else {
				// scroll ended
				slideView.postInvalidate();
			}
		}
	}
}

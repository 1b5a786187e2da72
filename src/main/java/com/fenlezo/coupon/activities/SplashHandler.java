/*
 * Drives leaving the splash screen. Message 1 makes the activity navigate on and then removes any
 * still-queued 1 messages, so those duplicates do not repeat the navigation; other messages are
 * ignored.
 */
package com.fenlezo.coupon.activities;

import android.os.Handler;
import android.os.Message;

import com.fenlezo.coupon.support.Logger;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Logger.log("handle stop splash message");
			activity.navigateNext();
			removeMessages(1);
			break;
		default:
			break;
		}
	}
}

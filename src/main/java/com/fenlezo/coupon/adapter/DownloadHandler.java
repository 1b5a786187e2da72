/*
 * Runs download messages on the handler's thread and forwards them to the notifier: what 1 passes
 * arg1 to updateProgress, 2 marks the download done, 3 marks it failed, and other codes are
 * ignored.
 */
package com.fenlezo.coupon.adapter;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final RecomAppAdapter owner;
	final DownloadNotifier notifier;

	DownloadHandler( RecomAppAdapter owner, DownloadNotifier notifier ) {
		this.owner = owner;
		this.notifier = notifier;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			notifier.updateProgress(msg.arg1);
			break;
		case 2:
			notifier.markDownloaded();
			break;
		case 3:
			notifier.markFailed();
			break;
		}
	}
}

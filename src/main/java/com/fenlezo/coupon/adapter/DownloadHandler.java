package com.fenlezo.coupon.adapter;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final RecomAppAdapter owner;
	final DownloadNotifier downloader;

	DownloadHandler( RecomAppAdapter owner, DownloadNotifier downloader ) {
		this.owner = owner;
		this.downloader = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			downloader.updateProgress(msg.arg1);
			break;
		case 2:
			downloader.markDownloaded();
			break;
		case 3:
			downloader.markFailed();
			break;
		}
	}
}

/*
 * Handler that turns FileDownload messages into updates of a custom notification view: what=1
 * moves the progress bar and percent text, 2 marks success and opens the downloaded file, 3 shows
 * the failure text. After every message the changed notification is posted again under one tag and
 * id, so it replaces itself. Messages are handled on the looper passed in.
 */
package com.fenlezo.android.framework.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenlezo.android.framework.file.FileHelper;

import java.io.File;

/**
 * Shows the messages of an update's FileDownload in its notification; installs when done.
 */
class UpdateNotifier extends Handler {

	private final Context context;

	/**
	 * Must have a contentView containing the progress bar and text view ids; the same object is
	 * changed and posted again.
	 */
	private final Notification notification;

	private final int progressBarId;

	private final int textViewId;

	private final String failMsg;

	private final String successMsg;

	private final String downloadingMsg;

	private final File file;

	UpdateNotifier(Looper looper, Context context, Notification notification, int progressBarId,
			int textViewId, String failMsg, String successMsg, String downloadingMsg, File file) {
		super(looper);
		this.context = context;
		this.notification = notification;
		this.progressBarId = progressBarId;
		this.textViewId = textViewId;
		this.failMsg = failMsg;
		this.successMsg = successMsg;
		this.downloadingMsg = downloadingMsg;
		this.file = file;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Max 100 matches the percent in arg1; false keeps the bar determinate.
			notification.contentView.setProgressBar(progressBarId, 100, msg.arg1, false);
			notification.contentView.setTextViewText(textViewId, downloadingMsg + msg.arg1 + "%");
			break;
		case 2:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Needed for startActivity when context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The type comes from FileHelper, so an .apk is opened with the package archive type.
			intent.setDataAndType(Uri.fromFile(file), FileHelper.getMimeType(file));
			notification.contentView.setProgressBar(progressBarId, 100, 100, false);
			notification.contentView.setTextViewText(textViewId, successMsg);
			// Auto cancel lets a tap remove the finished notification; this replaces any earlier
			// flags.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// A tap on the notification repeats the same intent after the immediate start below.
			notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
			context.startActivity(intent);
			break;
		case 3:
			notification.contentView.setTextViewText(textViewId, failMsg);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			break;
		}
		// Unknown what values still post the unchanged notification again.
		show();
	}

	/**
	 * Posts the notification in its current state, replacing the earlier one.
	 */
	void show() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
				"update", 0, notification);
	}
}

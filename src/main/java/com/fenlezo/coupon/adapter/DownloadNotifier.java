/*
 * Shows a single status notification for a recommended app download and rewrites it as the
 * download goes on. Each state method sets the icon and flags on the one shared Notification,
 * fills its text through setEventInfo, then reposts it. Because every post uses the app name as
 * tag and 0 as id, each call replaces the earlier notification. In-progress states use
 * FLAG_NO_CLEAR so the user cannot swipe them away. The downloaded and failed states use
 * FLAG_AUTO_CANCEL, and only the downloaded state opens the supplied intent on tap.
 */
package com.fenlezo.coupon.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.RecomApp;
import com.fenlezo.coupon.support.Utils;

class DownloadNotifier {

	final RecomAppAdapter owner;

	private RecomApp app;

	private NotificationManager notificationManager;

	private Notification notification;

	private PendingIntent pendingIntent;

	private Intent intent;

	public DownloadNotifier(RecomAppAdapter owner, RecomApp app, Intent intent) {
		this.owner = owner;
		this.app = app;
		this.notificationManager = (NotificationManager) owner.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		this.intent = intent;
	}

	/**
	 * Only when launchOnTap is set does a tap launch the supplied intent. Otherwise the PendingIntent
	 * wraps an empty Intent.
	 */
	private void setEventInfo(String title, String content, boolean launchOnTap) {
		if (launchOnTap) {
			this.pendingIntent = PendingIntent.getActivity(owner.context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			this.pendingIntent = PendingIntent.getActivity(owner.context, 0,
					new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		}

		notification.setLatestEventInfo(owner.context, title, content,
				pendingIntent);
	}

	/**
	 * Also shows a toast with the app name, then posts the state at "0%".
	 */
	public void startDownload() {
		Utils.showToast(
				owner.context,
				owner.context.getResources().getString(
						R.string.recom_downloading)
						+ app.name);
		notification.icon = R.drawable.downloading;
		notification.flags = Notification.FLAG_NO_CLEAR;
		setEventInfo(
				app.name,
				owner.context.getResources().getString(
						R.string.recom_downloading_notify_progress)
						+ "0%", false);
		postNotification();
	}

	public void markDownloaded() {
		notification.icon = R.drawable.download_sucess;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		setEventInfo(
				app.name,
				owner.context.getResources().getString(
						R.string.recom_downloaded), true);
		postNotification();
	}

	/**
	 * progress is appended exactly as given, with no range check: 42 gives the progress text
	 * followed by "42%".
	 */
	public void updateProgress(int progress){
		notification.icon = R.drawable.downloading;
		notification.flags = Notification.FLAG_NO_CLEAR;
		setEventInfo(
				app.name,
				owner.context.getResources().getString(
						R.string.recom_downloading_notify_progress)
						+ progress + "%", false);
		postNotification();
	}

	public void markFailed() {
		notification.icon = R.drawable.download_failed;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		setEventInfo(
				app.name,
				owner.context.getResources().getString(
						R.string.recom_download_fail), false);
		postNotification();
	}

	private void postNotification() {
		if (notification != null) {
			// The notification is keyed by the tag app.name and id 0, so two apps with the same
			// name share one slot.
			notificationManager.notify(app.name, 0, notification);
		}
	}
}

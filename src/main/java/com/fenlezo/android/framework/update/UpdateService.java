/*
 * Looks up a newer release in a remote JSON config and downloads it while an ongoing notification
 * shows progress. getPartner must run first and return non-null, because download reads the URL
 * from the partner it keeps. download builds the notification from the caller's layout and ids,
 * hands it to an UpdateNotifier, and starts a FileDownload that reports to that notifier.
 */
package com.fenlezo.android.framework.update;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.RemoteViews;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.net.FileDownload;
import com.fenlezo.android.framework.update.RemoteStableVersion.Partner;
import com.fenlezo.android.framework.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Finds a newer version in the remote config and downloads it with a progress notification.
 */
public class UpdateService {

	private volatile Partner partner;

	/**
	 * The entry of configJson's "partners" for Config.trackId with a version code above the
	 * installed one, else null. It is kept for download.
	 */
	public Partner getPartner(String configJson) {
		Partner found = null;
		try {
			JSONArray partners = new JSONObject(configJson).getJSONArray("partners");
			int versionCode = Application.getInstance().getVersionCode();
			// The loop stops at the first match, so the earliest qualifying entry in array order
			// wins even if a later one has a higher version code.
			for (int i = 0; i < partners.length() && found == null; i++) {
				JSONObject item = partners.getJSONObject(i);
				// Because of the short-circuit, versionCode is read only for entries of this
				// track. There, a missing or non-numeric versionCode throws JSONException and ends
				// the scan with nothing found.
				if (Config.trackId.equals(item.optString("trackid"))
						&& item.getInt("versionCode") > versionCode) {
					found = new Partner(item);
				}
			}
		} catch (JSONException e) {
			LogUtil.e(e);
		}
		// Assigned even when null, so a failed lookup clears the partner kept from an earlier
		// call.
		partner = found;
		return found;
	}

	/**
	 * Downloads the partner found last. The notification shows layoutRes with iconRes in
	 * imageViewId and the progress; on success the APK's install screen opens.
	 */
	public void download(Activity ctx, int layoutRes, int progressBarId, int textViewId,
			int imageViewId, int iconRes, String failMsg, String successMsg,
			String downloadingMsg, int icon2Res, Class<?> activityClass) {
		Context context = ctx.getApplicationContext();
		// The local name is the last segment of the URL path, without the query; for example
		// .../files/app-2.apk?from=x gives app-2.apk.
		String fileName = new File(Uri.parse(partner.url).getPath()).getName();
		RemoteViews views = new RemoteViews(context.getPackageName(), layoutRes);
		views.setImageViewResource(imageViewId, iconRes);
		views.setProgressBar(progressBarId, 100, 0, false);
		views.setTextViewText(textViewId, downloadingMsg);
		Notification notification = new Notification(icon2Res, downloadingMsg,
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
		notification.contentView = views;
		notification.contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, activityClass), 0);
		UpdateNotifier notifier = new UpdateNotifier(Looper.getMainLooper(), context,
				notification, progressBarId, textViewId, failMsg, successMsg, downloadingMsg,
				new File(Application.getStorageDir(), fileName));
		notifier.show();
		new FileDownload(context).download(partner.url, fileName, notifier);
	}
}

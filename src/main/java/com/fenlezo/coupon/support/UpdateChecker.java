/*
 * Background thread that decides whether to offer the update described by configJson, builds the
 * update dialog, then posts ShowUpdateDialogTask to the UI thread. A manual check (forced true)
 * skips every throttle. An automatic one is gated by the update_initial flag, which
 * UpdateDismissListener clears on cancel and this thread sets again once the date moves on, and by
 * update_versioncode, below which versions are not offered. The dialog's buttons hand the partner
 * to DownloadClickListener and UpdateDismissListener.
 */
package com.fenlezo.coupon.support;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.android.framework.update.RemoteStableVersion;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.DialogBuilder;

import java.util.Date;

final class UpdateChecker extends Thread {
	final boolean forced;
	final String configJson;
	final Activity activity;

	UpdateChecker(final boolean forced, final String configJson,
			final Activity activity) {
		this.forced = forced;
		this.configJson = configJson;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!forced) {
			final long currentTime = System.currentTimeMillis();
			final Date currentDate = new Date(currentTime);
			// Without a stored time the default is now, so the date test below does not fire and
			// the flag's default of true decides.
			final Date configDate = new Date(Long.valueOf(SettingStore.getInstance()
					.get("update_initial_time", String.valueOf(currentTime))));
			// Year, month and day of month are compared one at a time in local time: a time stored
			// on the 10th with today the 11th sets the flag, and so does the 1st of a later month,
			// since its month is greater.
			if (currentDate.getYear() > configDate.getYear() ||
					currentDate.getMonth() > configDate.getMonth() ||
					currentDate.getDate() > configDate.getDate()) {
				SettingStore.getInstance().put("update_initial", String.valueOf(true));
			}
			// A false flag, left by a cancel and not reset above, ends an automatic check with no
			// dialog and no toast.
			if (!Boolean.valueOf(SettingStore.getInstance().get("update_initial",
					String.valueOf(true)))) {
					return;
			}
		}
		// A null partner is treated as no update available.
		final RemoteStableVersion.Partner partner = ServiceManager.getUpdateService()
				.getPartner(configJson);
		final DialogBuilder dialog = new DialogBuilder(activity);
		if (null != partner) {
			// Automatic checks skip versions at or below update_versioncode, which defaults to the
			// installed version code: installed 12 and offered 12 gives no dialog, and checking
			// the box raises that floor to the offered version.
			if (!forced && partner.versionCode <= Integer.valueOf(SettingStore.getInstance()
					.get("update_versioncode",
							String.valueOf(Application.getInstance().getVersionCode())))) {
				return;
			}
			dialog.setCancelable(false).setTitle(R.string.update_tip);
			final LinearLayout updateLayout = new LinearLayout(activity);
			updateLayout.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			final ScrollView scroller = new ScrollView(activity);
			scroller.setLayoutParams(layout);
			final TextView message = new TextView(activity);
			// Literal backslash-n pairs in the description become real line breaks.
			message.setText(partner.description.replace("\\n", "\n"));
			message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			message.setTextColor(activity.getResources().getColor(R.color.deep_gray));
			message.setPadding(10, 10, 10, 10);
			message.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			scroller.addView(message);
			updateLayout.addView(scroller);
			// add an update checker box
			final CheckBox updateTip = new CheckBox(activity);
			updateTip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			updateTip.setText(activity.getResources().getString(
					R.string.update_after));
			updateTip.setTextColor(activity.getResources().getColor(
					R.color.black));
			updateLayout.addView(updateTip);
			// Hidden on manual checks and forced updates, so the user cannot check it and
			// UpdateDismissListener then reads it as unchecked.
			if (forced || partner.forceUpdate) {
				updateTip.setVisibility(View.GONE);
			}
			dialog.setCustomView(updateLayout);
			dialog.setPositiveButton(R.string.confirm,
					new DownloadClickListener(this, partner));
			dialog.setNegativeButton(R.string.cancel,
					new UpdateDismissListener(this, partner, updateTip));
		}
		// Posted even when partner is null, so that ShowUpdateDialogTask can show the
		// no-new-version toast on a manual check.
		activity.runOnUiThread(new ShowUpdateDialogTask(this, partner, dialog));
	}
}

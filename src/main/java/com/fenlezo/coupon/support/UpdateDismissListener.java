/*
 * Cancel-button handler of the update dialog: it records the dismissal for UpdateChecker's
 * automatic checks, remembers the offered version as skipped when the box is checked, and finishes
 * the activity when the update is forced.
 */
package com.fenlezo.coupon.support;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.android.framework.update.RemoteStableVersion.Partner;

class UpdateDismissListener implements DialogInterface.OnClickListener {
	final UpdateChecker parent;
	final Partner partner;
	final CheckBox checkBox;

	UpdateDismissListener(final UpdateChecker parent, final Partner partner,
			final CheckBox checkBox) {
		this.parent = parent;
		this.partner = partner;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// Clearing update_initial and storing the current time stops automatic checks until
		// UpdateChecker sees a later day, month or year.
		if (!parent.forced && !partner.forceUpdate) {
			SettingStore.getInstance().put("update_initial", String.valueOf(false));
			SettingStore.getInstance().put("update_initial_time",
					String.valueOf(System.currentTimeMillis()));
		}
		// Storing the offered version code means automatic checks offer only higher versions from
		// now on.
		if (checkBox.isChecked()) {
			SettingStore.getInstance().put("update_versioncode",
					String.valueOf(partner.versionCode));
		}
		if (partner.forceUpdate) {
			parent.activity.finish();
		}
	}
}

/*
 * Confirm-button handler for the update dialog built by UpdateChecker: it dismisses the dialog and
 * starts the framework's update download, passing this app's notification layout, view ids, icon
 * and status strings.
 */
package com.fenlezo.coupon.support;

import android.content.DialogInterface;

import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.update.RemoteStableVersion.Partner;
import com.fenlezo.coupon.R;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker parent;
	final Partner partner;

	DownloadClickListener(final UpdateChecker parent, final Partner partner) {
		this.parent = parent;
		this.partner = partner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		ServiceManager.getUpdateService().download(parent.activity, R.layout.download_notification,
				R.id.down_pb, R.id.down_tv, R.id.down_img, R.drawable.icon,
				parent.activity.getString(R.string.update_failure),
				parent.activity.getString(R.string.update_success),
				parent.activity.getString(R.string.downloading),
				R.drawable.icon, parent.activity.getClass());
		// A forced update finishes the activity that showed the dialog once the download has been
		// started.
		if (partner.forceUpdate) {
			parent.activity.finish();
		}
	}
}

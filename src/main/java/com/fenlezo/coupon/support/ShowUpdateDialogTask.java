/*
 * Runs on the UI thread after UpdateChecker: it shows the built update dialog when a partner was
 * found, shows a no-new-version toast on a manual check without one, and shows nothing for an
 * automatic check without one.
 */
package com.fenlezo.coupon.support;

import android.util.Log;

import com.fenlezo.android.framework.update.RemoteStableVersion.Partner;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.DialogBuilder;

class ShowUpdateDialogTask implements Runnable {
	final UpdateChecker parent;
	final Partner partner;
	final DialogBuilder dialog;

	ShowUpdateDialogTask(UpdateChecker parent, Partner partner,
			DialogBuilder dialog) {
		super();
		this.parent = parent;
		this.partner = partner;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			if (null != partner) {
				dialog.create().show();
			} else if (parent.forced) {
				Utils.showToast(parent.activity, R.string.no_new_version);
			}
		} catch (Exception e) {
			Log.e("devuser", "Exception=" + e.toString() + "----"
					+ parent.activity.isFinishing());
		}
	}

}

/*
 * Receives the reply to SendEmailListener's send request and shows a success or failure toast on
 * its activity.
 */
package com.fenlezo.coupon.support;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.coupon.R;

class EmailSendCallback implements IConsumer {

	final SendEmailListener parent;

	EmailSendCallback(final SendEmailListener parent) {
		this.parent = parent;
	}

	@Override
	public void consume(Object data) {
		onSendResult((String) data);
	}

	public void onSendResult(String result) {
		// Any reply containing the character 1 anywhere counts as success.
		if (result.contains("1")) {
			Utils.showToast(parent.activity, R.string.mail_send_success);
		} else {
			Utils.showToast(parent.activity, R.string.mail_send_failed);
		}

	}

	/**
	 * Request errors show the same failure toast as a reply without a 1.
	 */
	@Override
	public void onError(String msg, Throwable t) {
		Utils.showToast(parent.activity, R.string.mail_send_failed);
	}

}

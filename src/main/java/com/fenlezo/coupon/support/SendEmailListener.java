/*
 * Send-button handler of an email dialog: it dismisses the dialog, checks the entered address for
 * emptiness, then format, then network, and shows a toast for the first failure; otherwise it asks
 * the server to email the ticket, and EmailSendCallback reports the outcome.
 */
package com.fenlezo.coupon.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.api.RequestParams;
import com.fenlezo.coupon.models.Ticket;

final class SendEmailListener implements DialogInterface.OnClickListener {
	final EditText emailField;
	final Activity activity;
	final Ticket ticket;

	SendEmailListener(final EditText emailField, final Activity activity,
			final Ticket ticket) {
		this.emailField = emailField;
		this.activity = activity;
		this.ticket = ticket;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The dialog closes before validation, so after an error toast the user has to reopen it
		// to retry.
		dialog.dismiss();
		// The checks stop at the first failure, so one click shows only one error toast.
		if (TextUtils.isEmpty(emailField.getText())) {
			Utils.showToast(activity, R.string.mail_empty);
		} else if (!Utils.isValidEmail(emailField.getText().toString())) {
			Utils.showToast(activity, R.string.mail_format_error);

		} else if (!Utils.isNetworkAvailable(activity)) {
			Utils.showToast(activity, R.string.net_error);
		} else {
			// This toast appears before the request starts; the outcome toast comes later from
			// EmailSendCallback.
			Utils.showToast(activity, R.string.mail_sending);
			RequestParams params = new RequestParams();
			params.add("cmd", "send_email");
			params.add("email", emailField.getText().toString());
			params.add("ticketid", ticket.ticketId);

			Logger.log("---------- request url --------- "
					+ ApiUtils.buildUrl(params.getParams()));
			DataRequest.create("http.get")
					.setParams(new Object[]{ApiUtils.buildUrl(params.getParams())})
					.setConsumer(new EmailSendCallback(this)).execute();
		}

	}
}

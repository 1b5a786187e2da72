/*
 * Centered progress dialog built by the static show(), which keeps the most recent instance in a
 * static field. setMessage writes to that static instance rather than to the receiver, so it
 * always targets whichever dialog show() created last. The themed constructor used by show()
 * leaves the context field null.
 */
package com.fenlezo.coupon.components;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.fenlezo.coupon.R;

public class LoadingDialog extends Dialog {
	private Context context = null;

	/**
	 * Shared by show() and setMessage(); each call to show() overwrites it.
	 */
	private static LoadingDialog customProgressDialog = null;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builds the dialog without displaying it, so the caller still has to call the instance show()
	 * on the result.
	 */
	public static LoadingDialog show(Context context) {
		customProgressDialog = new LoadingDialog(context,
				R.style.custom_progress_dialog);
		customProgressDialog.setContentView(R.layout.custom_progress_dialog);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return customProgressDialog;
	}

	/**
	 * The empty body means focus changes trigger nothing beyond the dialog's default behavior
	 * being skipped.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public LoadingDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) customProgressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		// The lookup is null when the content lacks that id, and then the text is left unchanged.
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return customProgressDialog;
	}
}

/*
 * Fluent builder that collects a title, a message or custom view, button texts and listeners, then
 * create() inflates R.layout.custom_dialog into a themed CustomDialog and wires them in. The
 * setters only store values and return the builder, so they can be chained in any order before
 * create(). The int overloads resolve string resources through the context. Button clicks go
 * through PositiveClickListener and NegativeClickListener, which read the listener fields from
 * this builder at click time, so replacing a listener after create() changes what an already-wired
 * button calls.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.coupon.R;

public class DialogBuilder {
	private Context context;
	private String message;
	private String title;
	private String positiveText;
	private String negativeText;
	private View customView;
	private boolean cancelable;

	/**
	 * Package-visible so the click listener classes can read them when a button is pressed.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setMessage(int message) {
		// getText returns a CharSequence and the cast expects a String, so the resource must hold
		// plain unstyled text.
		this.message = (String) context.getText(message);
		return this;
	}

	public DialogBuilder setTitle(int title) {
		this.title = (String) context.getText(title);
		return this;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * Defaults to false, and create() passes this value straight to the dialog's setCancelable.
	 */
	public DialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public DialogBuilder setCustomView(View customView) {
		this.customView = customView;
		return this;
	}

	public DialogBuilder setPositiveButton(int msg,DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(msg);
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setPositiveButton(String msg,DialogInterface.OnClickListener listener) {
		this.positiveText = msg;
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(int msg,DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context.getText(msg);
		this.negativeListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(String msg,
			DialogInterface.OnClickListener listener) {
		this.negativeText = msg;
		this.negativeListener = listener;
		return this;
	}

	@SuppressWarnings("deprecation")
	public CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final CustomDialog dialog = new CustomDialog(context, R.style.custom_dialog);
		dialog.setCancelable(cancelable);
		// Inflated with no parent; the layout is attached to the dialog window just below.
		View layout = inflater.inflate(R.layout.custom_dialog, null);
		Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
		Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
		LinearLayout contentLayout = (LinearLayout) layout.findViewById(R.id.content);

		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		((TextView) layout.findViewById(R.id.title)).setText(title);
		// set the confirm button
		if (positiveText != null) {
			// The bottom bar is made visible only when a positive text is set; with only a
			// negative text it keeps whatever visibility the layout gives it.
			layout.findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
			positiveButton.setText(positiveText);
			// Without a listener the button still shows its text but gets no click handler, so
			// pressing it neither calls back nor dismisses the dialog.
			if (positiveListener != null) {
				// Clicks do not dismiss the dialog by themselves; the listener receives the dialog
				// and must close it if needed.
				positiveButton.setOnClickListener(new PositiveClickListener(this, dialog));
			}
		} else {
			// With no text the button is removed from layout rather than left blank.
			positiveButton.setVisibility(View.GONE);
		}
		// set the cancel button
		if (negativeText != null) {
			negativeButton.setText(negativeText);
			if (negativeListener != null) {
				negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
			}
		} else {
			negativeButton.setVisibility(View.GONE);
		}
		// set the content message
		if (message != null) {
			((TextView) layout.findViewById(R.id.message)).setText(message);
		} else if (customView != null) {
			// A message takes precedence, so a custom view is used only when no message is set,
			// and every child of the content area is cleared before it is added.
			contentLayout.removeAllViews();
			contentLayout.addView(customView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// The dialog is returned without being shown; the caller must call show().
		dialog.setContentView(layout);
		return dialog;
	}

}

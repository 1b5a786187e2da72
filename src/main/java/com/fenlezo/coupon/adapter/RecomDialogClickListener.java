/*
 * Opens a dialog with an app's icon, name, size and description when a recommended-app row is
 * tapped. It has a download button wired to ConfirmClickListener and a cancel button wired to
 * DismissClickListener, and both receive this listener.
 */
package com.fenlezo.coupon.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.DialogBuilder;
import com.fenlezo.coupon.models.RecomApp;

class RecomDialogClickListener implements View.OnClickListener {
	final RecomAppAdapter owner;
	final RecomApp app;
	final ImageView iconView;
	
	RecomDialogClickListener( RecomAppAdapter owner, ImageView iconView, RecomApp app ) {
		this.owner = owner;
		this.iconView = iconView;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		LayoutInflater inflater = LayoutInflater
				.from(owner.context);
		View customView = inflater.inflate(R.layout.recom_dialog_context,
				null);
		View iconView = customView
				.findViewById(R.id.recom_dialog_context_pic);
		// Copies the row icon's background, which BackgroundImageCallback sets once the icon
		// loads, so the dialog needs no second load. The name and size below are appended to any
		// text those layout views already hold.
		iconView.setBackgroundDrawable(this.iconView.getBackground());
		// 名称
		((TextView) customView.findViewById(R.id.recom_dialog_context_name))
				.append(app.name);
		// 大小
		((TextView) customView.findViewById(R.id.recom_dialog_context_size))
				.append(app.size);
		// 简介
		((TextView) customView
				.findViewById(R.id.recom_dialog_context_description))
				.setText(app.description);
		
		DialogBuilder dialogBuilder = new DialogBuilder( owner.context );
		dialogBuilder.setCancelable(true);
		// The title is the summary, or the name when the summary is null or empty. The dialog can
		// be dismissed with back.
		dialogBuilder
				.setTitle(
						//一句话介绍
						TextUtils.isEmpty(app.summary) ? app.name
								: app.summary)
				// 装入自定义的Dialog的View
				.setCustomView(customView)
				.setPositiveButton(R.string.download_now,new ConfirmClickListener(this))
				.setNegativeButton(R.string.cancel,new DismissClickListener(this))
				.create().show();
	}
}

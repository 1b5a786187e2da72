/*
 * Confirm button of a dialog: asks dialog.owner to download dialog.app, then closes the dialog.
 */
package com.fenlezo.coupon.adapter;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final RecomDialogClickListener dialog;
	
	ConfirmClickListener(RecomDialogClickListener dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.owner.downloadApp(dialog.app);
		dialogInterface.dismiss();
	}

}

/*
 * Dialog button handler that only dismisses the dialog. The stored RecomDialogClickListener is
 * never read in onClick.
 */
package com.fenlezo.coupon.adapter;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final  RecomDialogClickListener dialog;
	
	DismissClickListener(RecomDialogClickListener dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}

}

/*
 * Cancel button of the dialog shown when there are no favorites to clear. It only dismisses the
 * dialog and never reads its listener field.
 */
package com.fenlezo.coupon.activities;

import android.content.DialogInterface;

class EmptyFavoritesCancelListener implements DialogInterface.OnClickListener {

    final FavoritesClearClickListener listener;

    EmptyFavoritesCancelListener(FavoritesClearClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

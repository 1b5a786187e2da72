/*
 * Cancel button of the clear-favorites confirmation dialog. It only dismisses the dialog, leaves
 * favorites untouched, and never reads its listener field.
 */
package com.fenlezo.coupon.activities;

import android.content.DialogInterface;

class ClearFavoritesCancelListener implements DialogInterface.OnClickListener {

    final FavoritesClearClickListener listener;

    ClearFavoritesCancelListener(FavoritesClearClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

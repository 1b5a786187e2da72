/*
 * Confirm button of the nothing-to-clear dialog. Like the cancel button, it only dismisses, since
 * there are no favorites to remove.
 */
package com.fenlezo.coupon.activities;

import android.content.DialogInterface;

class EmptyFavoritesConfirmListener implements DialogInterface.OnClickListener {

    final FavoritesClearClickListener listener;

    EmptyFavoritesConfirmListener(FavoritesClearClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

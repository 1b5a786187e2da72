/*
 * Dialog button handler for FavoritesActivity that only dismisses the dialog. The held activity
 * reference is never read.
 */
package com.fenlezo.coupon.activities;

import android.content.DialogInterface;

class DismissFavoritesListener implements DialogInterface.OnClickListener {

    final FavoritesActivity activity;

    DismissFavoritesListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

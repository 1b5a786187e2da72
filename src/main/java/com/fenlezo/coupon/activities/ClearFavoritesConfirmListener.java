/*
 * Confirm button of the clear-favorites dialog. It empties FavoriteTicketStore, refreshes the
 * adapter when one exists and the activity's tickets, then dismisses the dialog.
 */
package com.fenlezo.coupon.activities;

import android.content.DialogInterface;

import com.fenlezo.coupon.storage.FavoriteTicketStore;

class ClearFavoritesConfirmListener implements DialogInterface.OnClickListener {

    final FavoritesClearClickListener listener;

    ClearFavoritesConfirmListener(FavoritesClearClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // The store is cleared first, so both refreshes that follow read the emptied data.
        FavoriteTicketStore.getInstance()
                .clearFavorites();
        if (listener.activity.adapter != null) {
            listener.activity.adapter.refreshAll();
        }
        // Shows the empty state now that no favorite is left.
        listener.activity.refreshTickets();
        dialogInterface.dismiss();
    }
}

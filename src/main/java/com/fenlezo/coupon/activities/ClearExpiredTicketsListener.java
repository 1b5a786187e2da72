/*
 * Button handler that stores the clear_expire_ticket setting as the string "true", refreshes the
 * favorites adapter if one exists, and dismisses the dialog.
 */
package com.fenlezo.coupon.activities;

import android.content.DialogInterface;

import com.fenlezo.android.framework.store.settings.SettingStore;

class ClearExpiredTicketsListener implements DialogInterface.OnClickListener {

    final FavoritesActivity activity;

    ClearExpiredTicketsListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        SettingStore.getInstance().put("clear_expire_ticket",
                String.valueOf(true));
        // The adapter may be null, in which case the refresh is skipped. The setting is already
        // written by then either way.
        if (activity.adapter != null) {
            activity.adapter.refreshAll();
        }
        dialogInterface.dismiss();
    }
}

/*
 * Answers the clear button in FavoritesActivity by counting stored favorites and opening one of
 * two cancelable dialogs. With zero favorites it shows a notice whose two buttons only dismiss.
 * Otherwise it asks for confirmation, and only the positive button's ClearFavoritesConfirmListener
 * deletes anything. Each button listener receives this object so it can reach the activity.
 */
package com.fenlezo.coupon.activities;

import android.view.View;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.DialogBuilder;
import com.fenlezo.coupon.storage.FavoriteTicketStore;

class FavoritesClearClickListener implements View.OnClickListener {

    final FavoritesActivity activity;

    FavoritesClearClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // countFavorites is called again while the message is built, so the number shown is read
        // when the dialog is created. For example, 3 stored favorites give a message that names 3
        // coupons.
        if (FavoriteTicketStore.getInstance().countFavorites() == 0) {
            (new DialogBuilder(activity)).setCancelable(true).setTitle(
                    activity.getString(R.string.tip)).setMessage(
                    activity.getString(R.string.favorite_nothing_insure))
                    .setNegativeButton(activity.getString(R.string.cancel),
                            new EmptyFavoritesCancelListener(this))
                    .setPositiveButton(
                            activity.getString(R.string.confirm),
                            new EmptyFavoritesConfirmListener(this)).create()
                    .show();
        } else {
            (new DialogBuilder(activity)).setCancelable(true).setTitle(
                    activity.getString(R.string.tip)).setMessage(
                    "您口袋中共有" + FavoriteTicketStore.getInstance().countFavorites()
                            + "张优惠券\n" + "确定清空吗？").setNegativeButton(
                    activity.getString(R.string.cancel),
                    new ClearFavoritesCancelListener(this)).setPositiveButton(
                    activity.getString(R.string.confirm),
                    new ClearFavoritesConfirmListener(this)).create().show();

        }
    }
}

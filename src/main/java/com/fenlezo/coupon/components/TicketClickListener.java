/*
 * Handles clicks on a ticket row. A click on the picture opens a full-picture activity with the
 * ticket's original image. A click on the favorite icon toggles the ticket in FavoriteTicketStore,
 * logs analytics and redraws the icon. One listener serves both views and tells them apart by
 * identity.
 */
package com.fenlezo.coupon.components;

import android.content.Intent;
import android.view.View;

import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.coupon.activities.FavoritesActivity;
import com.fenlezo.coupon.activities.ShowOriginalPicActivity;
import com.fenlezo.coupon.storage.FavoriteTicketStore;

class TicketClickListener implements View.OnClickListener {
	final TicketItemView itemView;

	TicketClickListener(TicketItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (v == itemView.couponPicView) {// show source picture
			Intent intent = new Intent(itemView.context,ShowOriginalPicActivity.class);
			// The flag lets startActivity work even when the view's context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("show_coupon_original_pic",itemView.ticket.oriImage);
			itemView.context.startActivity(intent);
			Analytics.onEvent(itemView.context, "pic", new String[] { "d:" + itemView.ticket.ticketId + ",c:" + 0 });
		} else if (v == itemView.favoriteIcon) {
			// Clearing the flag comes before refreshFavoriteIcon, which reads favorited[0].
			if (itemView.ticket.favorited[0]) {// dislike
				itemView.ticket.favorited[0] = false;
				FavoriteTicketStore.getInstance().removeFavorite(itemView.ticket.ticketId);
				// In favorites mode the context must be a FavoritesActivity, whose adapter is
				// asked to refresh using this row's position.
				if (itemView.favoriteMode) {
					((FavoritesActivity) itemView.context).adapter.refreshTab(itemView.position);
				}
			} else {
				FavoriteTicketStore.getInstance().addFavorite(itemView.ticket);
				itemView.ticket.favorited[0] = true;
				// An analytics event is logged only when a ticket is added; removals log nothing.
				Analytics.onEvent(itemView.context, "f", new String[] { "d:" + itemView.ticket.ticketId + ",to:" + 0 });
			}
			itemView.refreshFavoriteIcon();
		}
	}
}

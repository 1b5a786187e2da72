/*
 * Checks TicketListActivity for brand 101. open starts it from a plain activity as the brand page
 * would, list reaches the ListView inside the PullListView, and rows renders the shown tickets as
 * a comma list with a star on each favourite for the asserts to compare. The main test goes
 * through favourite marks, the advert banner, pull-to-refresh, the type filter and opening a
 * detail. The other test checks the error page and that a failed refresh keeps the rows;
 * TicketDetailTest reuses open, list and rows.
 */
package com.fenlezo.coupon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.coupon.activities.TicketDetailActivity;
import com.fenlezo.coupon.activities.TicketListActivity;
import com.fenlezo.coupon.components.AdvertiseView;
import com.fenlezo.coupon.components.PullListView;
import com.fenlezo.coupon.components.TicketItemView;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.storage.FavoriteTicketStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: a brand's ticket list. */
public class TicketListTest extends ScreenTest {

	/** The list of brand 101 of all types, started as the brand page starts it. */
	static TicketListActivity open(int type) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		TicketListActivity.start(from, 101, "晨光咖啡", type, "1", false);
		return follow(from, TicketListActivity.class);
	}

	static ListView list(TicketListActivity activity) {
		return ((PullListView) activity.findViewById(R.id.lv_base)).getListView();
	}

	/** "id" or "id*" (marked favourite) for each shown ticket row, once rows show. */
	static String rows(TicketListActivity activity) {
		ListView list = list(activity);
		// Rows appear only after the data loads, so this waits for at least one TicketItemView.
		waitFor(() -> find(list, TicketItemView.class) != null);
		StringBuilder s = new StringBuilder();
		// Skips header views and maps adapter position i to child i minus the first visible
		// position; with one header and first visible 0, item 1 is child 1. A ticket row scrolled
		// off screen would give a null child.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			TicketItemView row = (TicketItemView) list.getChildAt(i - list.getFirstVisiblePosition());
			ImageView fav = (ImageView) row.findViewById(R.id.action_ticket);
			// A row counts as marked only when its action image was created from pop_fav_list.
			boolean marked = shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.pop_fav_list;
			s.append(s.length() == 0 ? "" : ",").append(((Ticket) list.getAdapter().getItem(i)).ticketId).append(marked ? "*" : "");
		}
		return s.toString();
	}

	@Test
	public void ticketsMarkedBannerTypeSwitchRefreshAndDetail() {
		// Favouriting 20002 before the list opens makes the first load show 20001,20002*.
		FavoriteTicketStore.getInstance().addFavorite(ticket("20002", 2, "2030-06-30 23:59:59"));
		TicketListActivity activity = open(0);
		assertEquals("20001,20002*", rows(activity));
		TextView type = (TextView) activity.findViewById(R.id.ticket_list_type);
		assertEquals("全部优惠券", type.getText().toString());
		AdvertiseView banner = (AdvertiseView) activity.findViewById(R.id.advertise_view);
		// The banner must hold three adverts; the one at index 1 opens ticket 20003 by id.
		waitFor(() -> banner.getChildCount() == 3);
		banner.getChildAt(1).performClick();
		assertEquals("20003", nextStarted(activity, TicketDetailActivity.class).getStringExtra("ticketid"));

		// Refresh: a favourite added meanwhile is marked on the fresh list.
		FavoriteTicketStore.getInstance().addFavorite(ticket("20001", 1, "2030-12-31 23:59:59"));
		ListView before = list(activity);
		// The adapter from before the pull is kept so the wait can tell when the refresh installed
		// a new one.
		Object adapter = before.getAdapter();
		pull(activity.findViewById(R.id.lv_base));
		waitFor(() -> before.getAdapter() != adapter);
		assertEquals("20001*,20002*", rows(activity));

		type.performClick();
		shadowOf(getMainLooper()).idle();
		// A row recycled from the selected first row marks and switches to its own type.
		ListView types = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// The view from position 0, the selected type, is passed back as convertView for position
		// 2 to imitate recycling; the reused row must drop the selected mark.
		View typeRow = types.getAdapter().getView(2, types.getAdapter().getView(0, null, types), types);
		assertFalse(typeRow.findViewById(R.id.img_switch).isSelected());
		typeRow.performClick();
		assertEquals("纸质券", type.getText().toString());
		waitFor(() -> list(activity).getAdapter().getCount() == 2);
		assertEquals("20002*", rows(activity));

		ListView list = list(activity);
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent intent = nextStarted(activity, TicketDetailActivity.class);
		// The detail gets the filtered list, so 20002 sits at position 0 there even though it was
		// child 1 of the ListView.
		assertEquals(0, intent.getIntExtra("show_coupon_position", -1));
		assertEquals("20002", ((Ticket) intent.getParcelableArrayListExtra("show_coupon_list").get(0)).ticketId);
	}

	@Test
	public void networkFailureShowsErrorPageThenKeepsRows() {
		network(false);
		TicketListActivity activity = open(0);
		// State 2 is the page the first load reaches with the network off; its button retries the
		// load.
		waitFor(() -> state(activity.getWindow().getDecorView()) == 2);
		network(true);
		find(activity.getWindow().getDecorView(), Button.class).performClick();
		assertEquals("20001,20002", rows(activity));
		assertEquals(0, state(activity.getWindow().getDecorView()));

		network(false);
		pull(activity.findViewById(R.id.lv_base));
		// A failed pull while rows exist reaches state 3 and leaves the earlier rows in place.
		waitFor(() -> state(activity.getWindow().getDecorView()) == 3);
		assertEquals("20001,20002", rows(activity));
	}
}

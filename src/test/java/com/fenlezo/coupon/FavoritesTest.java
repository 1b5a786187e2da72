/*
 * Tests the favourites screen. Tickets are put directly into FavoriteTicketStore and appear on
 * three pager pages by use type. An expired favourite brings up a prompt to hide expired tickets,
 * the favourite mark on a row removes that ticket, and the title button clears everything after a
 * confirmation. confirm reads the latest dialog, presses its positive button and idles the main
 * looper, so the store and lists are updated before the next check.
 */
package com.fenlezo.coupon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.activities.FavoritesActivity;
import com.fenlezo.coupon.components.PullListView;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.storage.FavoriteTicketStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the favourites tab. */
public class FavoritesTest extends ScreenTest {

	private static ListView list(View page) {
		return ((PullListView) page.findViewById(R.id.lv_base)).getListView();
	}

	/** The ticket ids the page lists. */
	private static String ids(View page) {
		ListView list = list(page);
		StringBuilder s = new StringBuilder();
		// A null adapter is handled in the loop condition, so a page that is not yet filled gives
		// "".
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			s.append(i == 0 ? "" : ",").append(((Ticket) list.getAdapter().getItem(i)).ticketId);
		return s.toString();
	}

	/** Whether the latest dialog shows this text; confirms it if so. */
	private static boolean confirm(String text) {
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		boolean shown = shows(dialog, text);
		// The button is clicked even when the text does not match. The dialog is still dismissed,
		// and the caller's assertion fails on the false it gets back.
		dialog.findViewById(R.id.positiveButton).performClick();
		// Idling runs the work the click posted, so lists and the store reflect it when this
		// returns.
		shadowOf(getMainLooper()).idle();
		return shown;
	}

	@Test
	public void pagesByTypeHideExpiredRemoveOneAndClearAll() {
		FavoriteTicketStore store = FavoriteTicketStore.getInstance();
		store.addFavorite(ticket("20001", 1, "2030-12-31 23:59:59"));
		// The 2012 expiry makes 20013 the expired favourite that triggers the prompt below.
		store.addFavorite(ticket("20013", 1, "2012-12-31 23:59:59"));
		store.addFavorite(ticket("20002", 2, "2030-06-30 23:59:59"));
		store.addFavorite(ticket("20005", 3, "2030-12-31 23:59:59"));
		FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.favorite_pager);
		// Page 0 holds use type 1, page 1 type 3 and page 2 type 2, so a page index is not its
		// type number.
		assertEquals("20001,20013", ids(page(activity, R.id.favorite_pager, 0)));
		assertEquals("20005", ids(page(activity, R.id.favorite_pager, 1)));
		pager.setCurrentItem(2);
		assertEquals("20002", ids(page(activity, R.id.favorite_pager, 2)));
		pager.setCurrentItem(0);
		View page = page(activity, R.id.favorite_pager, 0);

		// An expired favourite offers to hide expired tickets; confirming turns the setting on.
		assertTrue(confirm(activity.getString(R.string.favorite_clear_expired)));
		assertEquals("true", SettingStore.getInstance().get("clear_expire_ticket"));
		assertEquals("20001", ids(page));
		// Confirming removes the expired ticket from the store itself, not only from the list.
		assertNull(store.findFavorite("20013"));

		// Remove one: its favourite mark in the list.
		list(page).getChildAt(0).findViewById(R.id.action_ticket).performClick();
		assertNull(store.findFavorite("20001"));
		assertEquals("", ids(page));
		// State 4 is the page's value once its list is empty.
		assertEquals(4, state(page));

		activity.findViewById(R.id.title_right_btn).performClick();
		// After the two removals, 20002 and 20005 remain, and the prompt counts them as 2.
		assertTrue(confirm("您口袋中共有2张优惠券\n确定清空吗？"));
		assertEquals(0, store.countFavorites());
		assertEquals("", ids(page(activity, R.id.favorite_pager, 1)));
		activity.findViewById(R.id.title_right_btn).performClick();
		// With no favourites left, the same button shows a different prompt.
		assertTrue(confirm(activity.getString(R.string.favorite_nothing_insure)));
	}
}

/*
 * Exercises the brands screen. Each of its three ViewPager pages loads the city's brands into a
 * pull-to-refresh grid. Tapping a brand opens the ticket list with the brand's id and name, the
 * use type and the city in the intent. A failed first load shows an error page with a retry
 * button, while a failed pull or a reload with the network off keeps the brands already fetched.
 * Loads finish asynchronously, so the tests poll the page's state and the adapter.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.fenlezo.coupon.activities.BrandActivity;
import com.fenlezo.coupon.activities.TicketListActivity;
import com.fenlezo.coupon.components.PullGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 3: the brands tab. */
public class BrandTest extends ScreenTest {

	private static GridView grid(View page) {
		// The layout's PullGridView wraps the real GridView, and adapter counts and clicks go
		// through the inner one.
		return ((PullGridView) page.findViewById(R.id.brand_gridview)).getContentView();
	}

	/** The brand ids the page shows, once it shows some. */
	private static String brands(View page) {
		GridView grid = grid(page);
		// Waits for a non-empty adapter. An empty result times out here instead of returning "".
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			ids.append(i == 0 ? "" : ",").append(grid.getAdapter().getItemId(i));
		return ids.toString();
	}

	@Test
	public void threePagesOfTheCityOpenATicketList() {
		BrandActivity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
		assertEquals("101,102,103,106", brands(page(activity, R.id.pager, 0)));
		assertEquals("103,105,106", brands(page(activity, R.id.pager, 1)));
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		assertEquals("101,105,108", brands(page(activity, R.id.pager, 2)));

		GridView grid = grid(page(activity, R.id.pager, 0));
		// Row 1 of page 0 is brand 102, following the order asserted above.
		grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
		Intent intent = nextStarted(activity, TicketListActivity.class);
		assertEquals(102, intent.getLongExtra("brand_id", 0));
		assertEquals("麦香面包坊", intent.getStringExtra("brand_name"));
		assertEquals(1, intent.getIntExtra("ticket_current_use_type", 0));
		// City id "1" is the default city set in AppTest's setup.
		assertEquals("1", intent.getStringExtra("city_id_nearby"));
	}

	@Test
	public void failedFirstLoadShowsErrorPageAndRetryReloads() {
		network(false);
		BrandActivity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
		View page = page(activity, R.id.pager, 0);
		// State 2 is the value this page reaches after a failed first load, with nothing in the
		// grid.
		waitFor(() -> state(page) == 2);
		assertEquals(0, grid(page).getCount());

		network(true);
		Button retry = find(page, Button.class);
		assertEquals("重试", retry.getText().toString());
		retry.performClick();
		assertEquals("101,102,103,106", brands(page));
		// After the retry, the four brands arrive and the state goes back to 0.
		assertEquals(0, state(page));
	}

	@Test
	public void pullAndCachedLoadKeepBrandsWhenNetworkFails() {
		BrandActivity first = Robolectric.buildActivity(BrandActivity.class).setup().get();
		View page = page(first, R.id.pager, 0);
		assertEquals("101,102,103,106", brands(page));

		network(false);
		pull(page.findViewById(R.id.brand_gridview));
		// State 3 is reached after the failed pull, and the brands loaded before stay listed.
		waitFor(() -> state(page) == 3);
		assertEquals("101,102,103,106", brands(page));

		// A second load shows the cached list although the network is still off.
		BrandActivity second = Robolectric.buildActivity(BrandActivity.class).setup().get();
		View cached = page(second, R.id.pager, 0);
		// The new activity also reaches state 3, filled from the cache.
		waitFor(() -> state(cached) == 3);
		assertEquals("101,102,103,106", brands(cached));
	}
}

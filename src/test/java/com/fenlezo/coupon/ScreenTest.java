/*
 * Saves Beijing as the city before each test and gives subclasses helpers built on plain view-tree
 * walks. The walks search depth first and only count shown views. Other helpers wait for fragment
 * pages by their pager tag and replay a touch gesture event by event. Nothing is mocked except the
 * HTTP route.
 */
package com.fenlezo.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.coupon.models.City;
import com.fenlezo.coupon.models.Ticket;


import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Before;

/**
 * Screens of the Beijing city with helpers: load states read from a BaseLayout's texts, a pull
 * gesture, the network cut by routing the app's HTTP client through a closed port.
 */
public abstract class ScreenTest extends AppTest {

	@Before
	public void inBeijing() {
		City city = new City();
		city.id = "1";
		city.name = "北京";
		CityManager.saveCity(city);
	}

	protected static void network(boolean on) {
		ServiceManager.getNetworkService().getHttpClient().getParams()
				.setParameter(ConnRoutePNames.DEFAULT_PROXY, on ? null : new HttpHost("127.0.0.1", 1));
	}

	/** A ticket as the favourites store keeps it. */
	protected static Ticket ticket(String id, int useType, String expires) {
		Ticket t = new Ticket();
		t.ticketId = id;
		t.title = "t" + id;
		t.useType = useType;
		t.expireTime = expires;
		return t;
	}

	/** Whether a shown TextView under root has this text. */
	protected static boolean shows(View root, CharSequence text) {
		// Only shown views match, so error texts that stay in the layout while hidden do not
		// count.
		if (root instanceof TextView && root.isShown() && text.toString().equals(((TextView) root).getText().toString()))
			return true;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (shows(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}

	protected static boolean shows(View root, int text) {
		return shows(root, root.getContext().getString(text));
	}

	/** The BaseLayout state shown under root: 2 error page, 3 error hint, 4 empty, else 0. */
	protected static int state(View root) {
		// Checked in this order, so when both the error page text and the hint text are shown, 2
		// wins.
		return shows(root, R.string.load_failure_to_settings) ? 2 : shows(root, R.string.net_error) ? 3
				: shows(root, R.string.not_find_data_tip) ? 4 : 0;
	}

	/** The view of page i of a fragment pager, once the pager has made it. */
	protected static View page(FragmentActivity activity, int pager, int i) {
		// The tag a FragmentPagerAdapter gives its fragments: pager id 7 and page 1 give
		// android:switcher:7:1.
		String tag = "android:switcher:" + pager + ":" + i;
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** The first view under root of this class. */
	protected static <T> T find(View root, Class<T> cls) {
		// Returns root itself when it matches, so a search starting at a view of the class finds
		// that view.
		if (cls.isInstance(root))
			return cls.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Drags a finger over the view from one point to another in three moves and lifts it. */
	protected static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 4; i++) {
			// f runs 0, 1/3, 2/3, 1, 1: down at the start, moves at the thirds and at the end, and
			// up at the end point, 20 ms apart.
			float f = Math.min(i, 3) / 3f;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, fromX + (toX - fromX) * f, fromY + (toY - fromY) * f, 0);
			view.dispatchTouchEvent(e);
			// Returned to the pool that obtain takes it from, once dispatched.
			e.recycle();
		}
	}

	/** Pulls a pull view down by 400 px and lets go. */
	protected static void pull(View view) {
		// From y 10 to 410 at mid width; the main looper is then idled so that whatever the
		// release posted runs before the caller checks.
		drag(view, view.getWidth() / 2f, 10, view.getWidth() / 2f, 410);
		shadowOf(Looper.getMainLooper()).idle();
	}
}

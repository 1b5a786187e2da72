/*
 * Checks TicketDetailActivity reached two ways: from row 1 of a brand's ticket list, and by ticket
 * id through TicketDetailActivity.open. The helpers act as a user would: mail fills the mail
 * dialog with a fresh address and looks for it in the outbox record, share opens the share list,
 * and swipe drags the SlideView and pumps frames until its slide completes. The first test covers
 * favourites, SMS and mail sharing, the full picture and printing on the second page. The second
 * covers a deal opened by id, an unknown id, and the shop list's failure and retry.
 */
package com.fenlezo.coupon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.coupon.activities.ShopMapActivity;
import com.fenlezo.coupon.activities.ShowOriginalPicActivity;
import com.fenlezo.coupon.activities.TicketDetailActivity;
import com.fenlezo.coupon.activities.TicketListActivity;
import com.fenlezo.coupon.components.SlideView;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.storage.FavoriteTicketStore;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the ticket detail screen. */
public class TicketDetailTest extends ScreenTest {

	/** Sends the ticket from the mail dialog now shown; true when the mail reached the outbox. */
	private static boolean mail(String ticketId) throws IOException {
		// The nanoTime suffix makes each address unique, so an outbox line left by an earlier mail
		// cannot satisfy the match below.
		String address = "t2" + System.nanoTime() + "@example.com";
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.mail_edit)).setText(address);
		dialog.findViewById(R.id.positiveButton).performClick();
		// The send finishes after the click returns, so the success toast is awaited before the
		// outbox is read.
		waitFor(() -> "邮件发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// Lines are matched as address, tab, ticket id, tab, so id 20001 does not also match a
		// longer id such as 200010.
		return record("outbox.txt").stream().anyMatch(line -> line.startsWith(address + "\t" + ticketId + "\t"));
	}

	/** The screen opened by ticket id, as an advert or a push opens it. */
	private static TicketDetailActivity byId(String id) {
		// A plain Activity is the caller, and follow is given it to reach the detail screen that
		// open started.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		TicketDetailActivity.open(from, 0, null, id);
		return follow(from, TicketDetailActivity.class);
	}

	/** Opens the share dialog and returns its list. */
	private static ListView share(TicketDetailActivity detail) {
		detail.findViewById(R.id.coupon_detail_share).performClick();
		// Idling runs what the click posted, so the dialog exists before getLatestDialog is read.
		shadowOf(getMainLooper()).idle();
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
	}

	/** Swipes one page to the left and draws frames, as a display would, until the slide ends. */
	private static void swipe(SlideView slide) {
		// Drags from x 250 to x 40 at a fixed height, a 210-pixel move to the left.
		drag(slide, 250, 200, 40, 200);
		View root = slide.getRootView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// Each of the 40 rounds runs at most one pending task, moves the clock 16 ms (about one 60
		// Hz frame) and draws the whole root, so 640 ms of animation time passes.
		for (int i = 0; i < 40; i++) {
			if (!shadowOf(getMainLooper()).isIdle())
				shadowOf(getMainLooper()).runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			root.draw(canvas);
		}
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void slideFavouriteShareAndPrint() throws IOException {
		// Registers an SMS app for plain-text ACTION_SEND so the share list gains its entry, which
		// the clicks below expect at index 1.
		ResolveInfo sms = new ResolveInfo();
		sms.activityInfo = new ActivityInfo();
		sms.activityInfo.packageName = sms.activityInfo.name = "com.android.mms";
		sms.activityInfo.applicationInfo = new ApplicationInfo();
		sms.nonLocalizedLabel = "信息";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain"), sms);
		TicketListActivity list = TicketListTest.open(0);
		TicketListTest.rows(list);
		ListView rows = TicketListTest.list(list);
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		TicketDetailActivity detail = follow(list, TicketDetailActivity.class);
		SlideView slide = (SlideView) detail.findViewById(R.id.coupon_slide_view);
		TextView print = (TextView) detail.findViewById(R.id.title_right_tv);
		// Printing is hidden on the first ticket and appears only after the swipe to the paper
		// coupon.
		assertFalse(print.isShown());

		View favourite = detail.findViewById(R.id.coupon_detail_favorites);
		favourite.performClick();
		assertEquals("已放入口袋", ShadowToast.getTextOfLatestToast());
		// Favouriting toggles: the first click stores only 20001, the second removes it, leaving
		// the count at zero.
		assertEquals("[20001]", FavoriteTicketStore.getInstance().listFavoriteIds().toString());
		favourite.performClick();
		assertEquals("已从口袋中移除", ShadowToast.getTextOfLatestToast());
		assertEquals(0, FavoriteTicketStore.getInstance().countFavorites());

		ListView share = share(detail);
		assertTrue(shows(share, "信息"));
		// Choosing the SMS entry starts ACTION_SENDTO with an empty smsto: address rather than
		// ACTION_SEND, and puts the coupon picture's link in sms_body.
		share.performItemClick(share.getChildAt(1), 1, 0);
		Intent text = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " smsto:", text.getAction() + " " + text.getDataString());
		assertTrue(text.getStringExtra("sms_body").contains("http://img.deals.example/coupon/1.png"));
		share = share(detail);
		share.performItemClick(share.getChildAt(0), 0, 0);
		assertTrue(mail("20001"));

		slide.getChildAt(0).findViewById(R.id.coupon_detail_pic).performClick();
		assertEquals("http://img.deals.example/coupon/1.png",
				nextStarted(detail, ShowOriginalPicActivity.class).getStringExtra("show_coupon_original_pic"));

		// The next ticket (20002) is a paper coupon: its title bar offers printing by mail.
		swipe(slide);
		// Position 1 shows the swipe moved exactly one page.
		assertEquals(1, slide.getCurrentPosition());
		assertTrue(shows(detail.getWindow().getDecorView(), "打印"));
		print.performClick();
		assertTrue(mail("20002"));
	}

	@Test
	public void openedByIdListsTheDealsShopsWithDialAndMap() {
		// Both screens are opened before either is awaited. Id 99999 leads to page state 4, as
		// read by state from its decor view.
		TicketDetailActivity detail = byId("20005"), unknown = byId("99999");
		SlideView slide = (SlideView) detail.findViewById(R.id.coupon_slide_view);
		waitFor(() -> slide.getChildCount() > 0);
		waitFor(() -> state(unknown.getWindow().getDecorView()) == 4);
		detail.findViewById(R.id.coupon_detail_share).performClick();
		assertEquals("团购券暂不支持分享", ShadowToast.getTextOfLatestToast());

		View page = slide.getChildAt(0);
		// A failed shop list stops its progress, and the next tap asks again.
		network(false);
		page.findViewById(R.id.coupon_siteinfo_tip).performClick();
		waitFor(() -> app().getString(R.string.load_failure_to_settings).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, page.findViewById(R.id.detail_progressbar).getVisibility());
		network(true);
		page.findViewById(R.id.coupon_siteinfo_tip).performClick();
		ViewGroup shops = (ViewGroup) page.findViewById(R.id.coupon_site_list);
		waitFor(() -> shops.getChildCount() == 2);
		View first = shops.getChildAt(0);
		first.findViewById(R.id.shopphone).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		// ACTION_DIAL with the first shop's number as a tel: URI opens the dialer without placing
		// a call.
		assertEquals(Intent.ACTION_DIAL + " tel:010-65140003", dial.getAction() + " " + dial.getDataString());
		first.findViewById(R.id.shopmap).performClick();
		// The map screen receives the whole Shop as a parcelable extra named shop.
		Shop shop = nextStarted(detail, ShopMapActivity.class).getParcelableExtra("shop");
		assertEquals("川味小馆(灯市口店)", shop.shopName);
	}
}

/*
 * Shows one or more tickets in a swipeable SlideView. open() passes a list, a start position and a
 * ticket id with request code 105. When only an id is given, loadTicket fetches that ticket
 * through "http.get" with a TicketLoadConsumer; otherwise initLayout binds the adapter, the arrows
 * and the two tag buttons at once. Tag button 0 reflects ticket.favorited[0], which toggleFavorite
 * flips and saves in FavoriteTicketStore. Any toggle marks the ticket as changed, so onBackPressed
 * returns result 106 to the caller.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.adapter.ShareListAdapter;
import com.fenlezo.coupon.adapter.TicketDetailAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.api.RequestParams;
import com.fenlezo.coupon.components.CustomDialog;
import com.fenlezo.coupon.components.DialogBuilder;
import com.fenlezo.coupon.components.LoadCompleteListener;
import com.fenlezo.coupon.components.SlideView;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.storage.FavoriteTicketStore;
import com.fenlezo.coupon.support.Logger;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;
import java.util.List;

public class TicketDetailActivity extends BaseActivity {
	private RadioButton[] tagButtons;
	ArrayList ticketList;
	Ticket ticket;
	/**
	 * Index of the shown ticket in ticketList. initLayout sets it from the intent and updateArrows
	 * reads it.
	 */
	int position;
	private int eventType;
	private boolean ticketChanged;
	private Intent launchIntent;

	String ticketId;
	
	private ArrayList shareResolveList;
	
	private RelativeLayout tagLayout;
	private RelativeLayout rootLayout;
	
	private ImageView leftArrow;
	private ImageView rightArrow;
	
	private LoadCompleteListener slideListener = new TicketSelectListener(this);
	
	SlideView slideView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.slide_coupon_detail, null);
		initContentView(rootLayout);
		
		launchIntent = getIntent();
		ticketList = launchIntent.getParcelableArrayListExtra("show_coupon_list");
		ticketId = launchIntent.getStringExtra("ticketid");
		// -1 means the event extra is absent. Any other value is reported as analytics event "pc"
		// with "p:" followed by the value.
		eventType = launchIntent.getIntExtra("xmpp_on_event", -1);

		if (eventType != -1) {
			Analytics.onEvent(Application.getInstance(), "pc", new String[]{"p:" + eventType});
		}
		
		// no list passed in: load the ticket from server
		loadTicket();
		// If loadTicket went to the network, ticket can still be null here, and then no print
		// button is added. setTitleBar is package-visible, so it can be called again later.
		setTitleBar();
	}

	final void setTitleBar() {
		int titleTag = R.string.coupon_detail;
		int rightTag = 0;
		// Only useType 2 gets the right-hand "print" title. A null ticket gets no right-hand
		// title.
		if (ticket != null && ticket.useType == 2) {
			rightTag = R.string.print;
		}
		setTitles(null, getString(titleTag), rightTag == 0 ? null : getString(rightTag));
	}


	private void loadTicket() {
		// A non-empty list passed in is always used directly. The request runs only when the list
		// is empty and a ticket id is present.
		if (!Utils.isListEmpty(ticketList) || TextUtils.isEmpty(ticketId)) {
			initLayout();
		} else {
			baseLayout.setState(1);
			RequestParams params = new RequestParams();
			params.add("cmd", "get_one_ticket");
			params.add("image", "andrimage3");
			params.add("ticketid", ticketId);
			Logger.log("------ request url ------- " + ApiUtils.buildUrl(params.getParams()));
			DataRequest.create("http.get")
			.setParams(new Object[]{ApiUtils.buildUrl(params.getParams())})
			.setConsumer(new TicketLoadConsumer(this))
			.setCacheDecision(null)
			.refresh();
		}
	}
	
	final void initLayout(){
		
		Log.e("ticket_debug",position+"-------"+"initLayout-----a-------"+(ticketList==null ? 0 :ticketList.size()));
		// Defaults to 0. The ticket at this index becomes the current one, so the index must lie
		// inside ticketList.
		position = launchIntent.getIntExtra("show_coupon_position", 0);
		Log.e("ticket_debug",position+"-------"+"initLayout-----b-------"+(ticketList!=null?ticketList.size():0));
		ticket = (Ticket) ticketList.get(position);
		
		TicketDetailAdapter adapter = new TicketDetailAdapter(this,ticketList);
		slideView = (SlideView) rootLayout.findViewById(R.id.coupon_slide_view);
		slideView.setAdapter(adapter, position);
		slideView.setLoadCompleteListener(slideListener);
		leftArrow = (ImageView) findViewById(R.id.detail_left_img);
		rightArrow = (ImageView) findViewById(R.id.detail_right_img);
		initTags();
		updateFavoriteButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void updateArrows() {
		// With 0 or 1 tickets, both arrows are hidden. With 3 tickets, position 0 shows only the
		// right arrow, 2 shows only the left, and 1 shows both.
		if(ticketList.size() <= 1){
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		}else{
			if(position == 0){
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.VISIBLE);
			}else if(position == ticketList.size()-1){
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.GONE);
			}else{
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
	}
	
	final void updateFavoriteButton(){
		updateArrows();
		// favorited[0] holds the favorite state, and a favorite shows the un-favorite image.
		// Bounds are set to the drawable's minimum size.
		if (ticket.favorited[0]) {
			Drawable drawable = getResources().getDrawable(R.drawable.tag_coupon_detail_un_favorites);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tagButtons[0].setBackgroundDrawable(drawable);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.tag_coupon_detail_favorites);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tagButtons[0].setBackgroundDrawable(drawable);
		}
	}

	private void initTags() {
		tagLayout = (RelativeLayout) findViewById(R.id.coupon_detail_radio);
		// Exactly two buttons, looked up by the coupon_detail_tag string followed by 0 or 1.
		// Button 0 is the favorite button that updateFavoriteButton redraws, and each button gets
		// its own TicketDetailClickListener.
		tagButtons = new RadioButton[2];
		String tag = getString(R.string.coupon_detail_tag);
		for (int i = 0; i < tagButtons.length; i++) {
			tagButtons[i] = (RadioButton) tagLayout.findViewWithTag(tag +i);
			tagButtons[i].setOnClickListener(new TicketDetailClickListener(this));
		}
	}

	@Override
	protected void onTitleClick(int clickType) {
		// Only click type 5 opens the mail dialog for the current ticket.
		if (clickType == 5) {
			Utils.showSendMailDialog(this,ticket);
		}
	}

	final void showShareDialog() {
		// The list is built once and reused on later calls. Only apps whose package name contains
		// "mms" join the placeholder entry. Because the placeholder is always added, the list is
		// never empty afterwards, so the dialog is always shown.
		if (Utils.isListEmpty(shareResolveList)) {
			shareResolveList = new ArrayList();
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
			sendIntent.setType("text/plain");
			PackageManager pm = getPackageManager();
			// 第一项放入一个空的ResolveInfo对象
			ResolveInfo res = new ResolveInfo();
			shareResolveList.add(res);
			
			List<ResolveInfo> resolveList = pm.queryIntentActivities(sendIntent, 0);

			for (ResolveInfo info : resolveList) {
				if (info.activityInfo.packageName.contains("mms"))
					shareResolveList.add(info);
			}
		}

		if (!Utils.isListEmpty(shareResolveList)) {
			ListView shareList = (ListView) LayoutInflater.from(this).inflate(R.layout.share_list, null);
			DialogBuilder builder = new DialogBuilder(this);
			builder.setCancelable(true).setTitle(R.string.share)
				.setCustomView(shareList);
			CustomDialog dialog = builder.create();
			// The adapter and item listener are set after show(). The listener also receives the
			// dialog instance.
			dialog.show();
			shareList.setAdapter(new ShareListAdapter(this,shareResolveList));
			shareList.setOnItemClickListener(new ShareDialogItemListener(this,dialog));
		}
	}

	final void toggleFavorite() {
		// Set before the store call, so even a failed toggle makes back return result 106.
		ticketChanged = true;
		// The flag is flipped before the store call and restored only when the store returns 2,
		// which also shows a failure toast. Return 1 shows a toast and redraws the button; any
		// other code keeps the new flag without a redraw.
		if (ticket.favorited[0]) {
			ticket.favorited[0] = false;
			int ret = FavoriteTicketStore.getInstance().removeFavorite(ticket.ticketId);
			if (ret == 1) {
				Utils.showToast(this, R.string.coupon_pull_pocket);
				updateFavoriteButton();
			} else if (ret == 2) {
				ticket.favorited[0] = true;
				Utils.showToast(this, R.string.coupon_pop_failure);
			}
			Logger.log("----delete ticket miss------");
		} else {
			ticket.favorited[0] = true;
			int ret = FavoriteTicketStore.getInstance().addFavorite(ticket);
				if (ret == 1) {
				Utils.showToast(this, R.string.coupon_push_pocket);
				updateFavoriteButton();
				Analytics.onEvent(this, "f", new String[]{"d:" + ticketId + ",to:1"});
			} else if (ret == 2) {
				ticket.favorited[0] = false;
				Utils.showToast(this, R.string.coupon_pop_failure);
			} else if (ret == 3) {
				// On a duplicate add, the flag stays true and the button is not redrawn.
				Logger.log("----add ticket duplicate------");
			}
		}
	}

	/**
	 * The list goes in as a parcelable array list, so its elements must be Parcelable. Callers
	 * receive result 106 for request 105 when a favorite was toggled.
	 */
	public static void open(Activity activity, int position,
			final ArrayList list,String ticketId) {
		Intent intent = new Intent(activity, TicketDetailActivity.class);
		Log.e("ticket_debug", "position="+position);
		intent.putExtra("show_coupon_position", position);
		intent.putParcelableArrayListExtra("show_coupon_list", list);
		intent.putExtra("ticketid", ticketId);
		activity.startActivityForResult(intent, 105);
	}

	@Override
	public void onBackPressed() {
		if (ticketChanged) {
			setResult(106);
		}
		// When the screen was opened from an event and the app is not in the foreground, the main
		// tab screen is launched before this one closes.
		if (eventType > -1 && !Utils.isAppInForeground(this)) {
			MainTabActivity.launch(this);
		}
		super.onBackPressed();
	}
}

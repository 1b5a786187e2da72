/*
 * Shows one brand's tickets in a city, filtered by a ticket type that the user can switch through
 * a dialog, with an optional advertising banner. onCreate reads the brand, city and type from the
 * intent and requests the ticket list. Unless the screen was opened from an advertisement, it also
 * requests the banner. Results go to the ticket and banner consumer classes. requestTickets runs
 * from onCreate, from a category switch and from a matching activity result, and bindListeners
 * attaches the pull-to-refresh and retry listeners.
 */
package com.fenlezo.coupon.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.adapter.TicketListAdapter;
import com.fenlezo.coupon.adapter.TicketTypeAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.api.RequestParams;
import com.fenlezo.coupon.components.AdvertiseView;
import com.fenlezo.coupon.components.BaseLayout;
import com.fenlezo.coupon.components.CustomDialog;
import com.fenlezo.coupon.components.DialogBuilder;
import com.fenlezo.coupon.components.PullListView;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.storage.FavoriteTicketStore;
import com.fenlezo.coupon.support.Logger;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

public class TicketListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
  
  private long brandId;
  private String brandName;
  private String cityIdNearby;
  
  /**
   * This is the type filter sent as typ. getTypeTitle gives its own title to 1, 2 and 3, and
   * titles every other value, including the default 0, as all coupons.
   */
  int mCurrentType;
  /**
   * Holds the first visible row, captured before reloading after a child result and reset to 0 on
   * a category switch.
   */
  int listPosition;
  
  boolean cached;
  private Intent intent;
  private CustomDialog switchDialog;
  
  private TextView brandNameView;
  private TextView typeView;
  /**
   * This is -1 unless the intent carries xmpp_on_event. Any other value is logged as an analytics
   * event and changes how back is handled.
   */
  private int xmppEventType;

  PullListView pullListView;
  BaseLayout listLayout;
  ListView listView;
  
  TicketListAdapter adapter;

  /**
   * This list is used both to mark favorites and to open details by row, so it must be set before
   * either runs.
   */
  ArrayList tickets;
  View advertiseContainer;
  AdvertiseView advertiseView;
  private boolean fromAdvertise;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    listLayout = new BaseLayout(this, R.layout.ticket_base_list,null);
    listLayout.init();
    setContentView(listLayout);
    intent = getIntent();
    brandId = intent.getLongExtra("brand_id", 0);
    cityIdNearby = intent.getStringExtra("city_id_nearby");
    brandName = intent.getStringExtra("brand_name");
    fromAdvertise = intent.getBooleanExtra("isfromadvertise", false);
    // Missing extras default to 0, null or false, so a bare intent shows all types for brand 0.
    mCurrentType = intent.getIntExtra("ticket_current_use_type", 0);
    
    brandNameView = (TextView) findViewById(R.id.ticket_brand_name);
    typeView = (TextView) findViewById(R.id.ticket_list_type);

    pullListView = (PullListView) findViewById(R.id.lv_base);
    listView = pullListView.getListView();
    Log.e("TicketList", "mTicketLv1=" + listView.hashCode());
    advertiseContainer = View.inflate(this, R.layout.detail_list_advertise, null);
    advertiseView = (AdvertiseView) advertiseContainer.findViewById(R.id.advertise_view);

    // The titles need mCurrentType and brandName, so this call must come after the extras are
    // read.
    refreshTitles();

    requestTickets(false);

    // When opened from an advertisement, the screen does not load its own banner.
    if (!fromAdvertise) {
      requestAdvertise(false);
    }

    xmppEventType = intent.getIntExtra("xmpp_on_event", -1);
    if (xmppEventType != -1) {
      Analytics.onEvent(Application.getInstance(), "pc", new String[] {"p:" + xmppEventType});
    }

    bindListeners();
    putAnalyticsParams();

  }
  
  private void refreshTitles() {
    typeView.setText(getTypeTitle());
    brandNameView.setText(TextUtils.isEmpty(brandName) ? "" : brandName);
  }
  
  
  @Override
  protected void onResume() {
    super.onResume();
    // Auto-scroll resumes only when the banner is on screen, while onPause stops it in every case.
    if (advertiseView != null && advertiseView.isShown()) {
      advertiseView.startAutoScroll();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }


  @Override
  protected void onPause() {
    super.onPause();
    if (advertiseView != null) {
      advertiseView.stopAutoScroll();
    }
  }

  @Override
  protected void onTitleClick(int id) {

  }

  @Override
  protected void onDestroy() {
    
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // If the screen was opened with an event while the app is not in the foreground, the main tabs
    // are launched before this screen closes.
    if (xmppEventType > -1 && !Utils.isAppInForeground(this)) {
      MainTabActivity.launch(this);
    }
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    // Tapping the type label opens the category picker; clicks on other views go on to
    // BaseActivity.
    if (v == typeView) {
      showSwitchDialog();
    } else {
      super.onClick(v);
    }
  }

  /**
   * Adds the brand id, as text under key b, to this activity's own intent.
   */
  private void putAnalyticsParams() {
    final Bundle params = new Bundle();
    params.putString("b",String.valueOf(brandId));
    intent.putExtra("_analytics_params", params);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 105 
        && resultCode == 106) {
      // The scroll position is captured before the reload replaces the list.
      listPosition = listView.getFirstVisiblePosition();
      requestTickets(false);
    }
  }
  
  private String getTypeTitle() {
    int typeResId;
    switch (mCurrentType) {
    case 1:
      typeResId = R.string.e_coupons;
      break;
    case 2:
      typeResId = R.string.paper_coupons;
      break;
    case 3:
      typeResId = R.string.exchange_coupons;
      break;

    default:
      typeResId = R.string.all_coupon;
      break;
    }
    return getString(typeResId);
  }

  
  private void bindListeners() {
    listView.setOnItemClickListener(this);
    typeView.setOnClickListener(this);
    pullListView.setRefreshListener(new TicketListRefreshListener(this));
    listLayout.setRetryListener(new TicketListNetworkCallback(this));
  }
  
  private void showSwitchDialog() {
    
    ListView list = (ListView) LayoutInflater.from(this).inflate(R.layout.switch_dialog_list, null);
    list.setAdapter(new TicketTypeAdapter(this, R.array.switch_ticket_category_dialog, mCurrentType));
    
    DialogBuilder builder = new DialogBuilder(this);
    builder.setCancelable(true).setTitle(R.string.pls_select_ticket).setCustomView(list);
    
    // The dialog is kept in a field because onCategorySelected dismisses it.
    switchDialog = builder.create();
    switchDialog.show();
    
  }
  
  /**
   * This must run only after showSwitchDialog, because switchDialog is null until then.
   */
  public void onCategorySelected(int type) {
    mCurrentType = type;
    switchDialog.dismiss();
    // A new category starts from the top and does not keep the old scroll position.
    listPosition = 0;
    requestTickets(false);
    refreshTitles();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Log.e("TicketList", "mTicketLv2=" + listView.hashCode());
    // With a header view, list positions are shifted by one
    if(listView.getHeaderViewsCount()==1) {
      Log.e("TicketList", "a=" + position);
      // Position 0 is the header itself and opens nothing; for example, row 3 opens ticket index
      // 2.
      if(position>=1) 
        TicketDetailActivity.open(this, position - 1, tickets, null);
    }else 
      if(listView.getHeaderViewsCount()==0){
        Log.e("TicketList", "b=" + position);
        TicketDetailActivity.open(this, position, tickets, null);
      }
  }

  void requestTickets(boolean cache) {
    // Any pull-to-refresh in progress is ended first, even when this call does not come from one.
    pullListView.onRefreshComplete();
    // A fresh request sets layout state 1, while a cache refresh leaves the current state
    // unchanged.
    if (!cache) {
       listLayout.setState(1);
    }
    RequestParams params = new RequestParams();
    params.add("cmd", "get_ticket_by_brand");
    params.add("cityid", cityIdNearby);
    params.add("brandid", this.brandId);
    // The type filter is sent to the server, so switching type asks for a new list instead of
    // filtering the current one.
    params.add("typ", mCurrentType);
    params.add("image", "andrimage3");

    Logger.log("------ request url ------- " + ApiUtils.buildUrl(params.getParams()));
    // Cached results go to TicketListCacheConsumer and live results to TicketListConsumer, both
    // for the same URL.
    DataRequest dq = DataRequest.create("http.get").setParams(new Object[] { ApiUtils.buildUrl(params.getParams()) })
        .setCachedConsumer(new TicketListCacheConsumer(this)).setConsumer(new TicketListConsumer(this));
    if (cache)
      dq.setCacheDecision(null).refresh();
    else
      dq.execute();
  }

  /**
   * Sets favorited[0] on each ticket to whether its id is a favorite of the current type, or of any
   * type when the type is 0. tickets must be non-null.
   */
  final void markOwnedTickets() {
    ArrayList favorites;
    if (mCurrentType == 0) {
      favorites = FavoriteTicketStore.getInstance().listFavoriteIds();
    } else {
      favorites = FavoriteTicketStore.getInstance().listFavoriteIdsByType(mCurrentType);
    }

    for (Ticket cp : (ArrayList<Ticket>) tickets) {
      cp.favorited[0] = favorites.contains(cp.ticketId);
    }
  }

  public void requestAdvertise(boolean cache) {
    // The ad query carries Config.trackId.
    String url = "http://api.coupons.example/api/data/ad?product=couponapp&platform=android&trackid="
            + Config.trackId;
    // This follows the same pattern as requestTickets: cached data goes to
    // TicketListBannerConsumer and live data to TicketListSilentBannerConsumer.
    DataRequest dq = DataRequest.create("http.get").setParams(new Object[] { url }).setCachedConsumer(new TicketListBannerConsumer(this))
        .setConsumer(new TicketListSilentBannerConsumer(this));
    if (cache)
      dq.setCacheDecision(null).refresh();
    else
      dq.execute();
  }

  /**
   * The keys must match those read in onCreate. xmpp_on_event is never set here, so screens opened
   * this way keep xmppEventType at -1.
   */
  public static void start(Context context, long brandId, String brandName, int type, String cityId,
      boolean fromAdv) {
    Intent intent = new Intent(context, TicketListActivity.class);
    intent.putExtra("brand_id", brandId);
    intent.putExtra("brand_name", brandName);
    intent.putExtra("ticket_current_use_type", type);
    intent.putExtra("city_id_nearby", cityId);
    intent.putExtra("isfromadvertise", fromAdv);
    context.startActivity(intent);
  }
}

/*
 * Shows brand shops near the user in a pull-to-refresh list, with a distance picker and a switch
 * to the map screen. onCreate builds the views, binds the listeners and calls loadNearbyShops,
 * which checks the network and sends a "location.address" request to LocateAddressConsumer.
 * loadBrands builds a get_brand_by_position query from cityId, the CityManager coordinates and
 * nearbyDistance, and sends it to NearbyListConsumer. Choosing a distance goes through
 * setDistance, which reloads from the start.
 */
package com.fenlezo.coupon.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.adapter.DistanceListAdapter;
import com.fenlezo.coupon.adapter.NearbyBrandShopAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.api.RequestParams;
import com.fenlezo.coupon.components.BaseLayout;
import com.fenlezo.coupon.components.CustomDialog;
import com.fenlezo.coupon.components.DialogBuilder;
import com.fenlezo.coupon.components.PullListView;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Logger;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

/**
 * 附近
 */
public class NearbyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	BaseLayout layout;

	ListView shopList;
	String cityId;

	private ImageView switchMapView;
	private TextView distanceText;
	TextView locationText;

	/**
	 * Static and shared: NearbyMapActivity and NearbyShopsActivity read it for their own
	 * "distance" parameter, so a choice made here carries over to them. Starts at 1000 meters.
	 */
	static public int nearbyDistance = 1000;

	/**
	 * onItemClick casts the element at the clicked position to Shop, so entries must be Shop
	 * objects in the same order as the list rows.
	 */
	ArrayList shops = new ArrayList();

	NearbyBrandShopAdapter brandAdapter;

	private CustomDialog distanceDialog;

	boolean initialLoad = true;

	PullListView pullListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layout = new BaseLayout(this, R.layout.dis_nearby, null);
		layout.init();
		setContentView(layout);
		pullListView = (PullListView) findViewById(R.id.lv_shop_nearby);
		shopList = pullListView.getListView();

		switchMapView = (ImageView) findViewById(R.id.switch_map);
		distanceText = (TextView) findViewById(R.id.nearby_distance);

		locationText = (TextView) findViewById(R.id.nearby_bottom_location);

		// Label is the number followed by the meter string, e.g. 1000 plus the meter text on first
		// start.
		distanceText.setText(nearbyDistance + getString(R.string.meter));

		bindListeners();

		loadNearbyShops(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this, new String[0]);

		Utils.startBackgroundTask(this);
	}

	@Override
	public void onBackPressed() {
		// Back is forwarded to the parent activity, so this screen expects to run embedded inside
		// one.
		getParent().onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// bindListeners registers this activity as click listener for both views; any other click
		// falls through to BaseActivity.
		if (v == distanceText) {
			showDistanceDialog();
		} else if (v == switchMapView) {
			NearbyMapActivity.launch(this, cityId);
		} else {
			super.onClick(v);
		}
	}

	private void showDistanceDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		ListView lv = (ListView) inflater.inflate(R.layout.switch_dialog_list,
				null);
		// The adapter gets the current distance along with the option array, so it knows which
		// option is selected.
		lv
				.setAdapter(new DistanceListAdapter(this,
						R.array.switch_distance_dialog, nearbyDistance));
		DialogBuilder builder = new DialogBuilder(this);
		builder.setCancelable(true).setTitle(R.string.pls_select_distance)
				.setCustomView(lv);
		// Kept in a field so setDistance can dismiss it after a choice.
		distanceDialog = builder.create();
		distanceDialog.show();
	}

	private void updateDistanceText() {
		Resources res = getResources();
		String meterText = res.getString(R.string.meter);
		// Only 500, 2000 and 5000 get their own label; any other value shows "1000". For example,
		// 3000 would display 1000 while nearbyDistance stays 3000.
		switch (nearbyDistance) {
		case 500:
			distanceText.setText("500" + meterText);
			break;
		case 2000:
			distanceText.setText("2000" + meterText);
			break;
		case 5000:
			distanceText.setText("5000" + meterText);
			break;
		default:
			distanceText.setText("1000" + meterText);
			break;
		}
	}

	/**
	 * Stores the new distance in the shared static, closes the picker if it is open, updates the
	 * label and starts a full (non-pull) reload.
	 */
	public void setDistance(int distance) {
		nearbyDistance = distance;
		if (distanceDialog != null && distanceDialog.isShowing()) {
			distanceDialog.dismiss();
		}
		updateDistanceText();
		loadNearbyShops(false);
	}

	private void bindListeners() {
		switchMapView.setOnClickListener(this);
		distanceText.setOnClickListener(this);
		shopList.setOnItemClickListener(this);
		pullListView.setRefreshListener(new NearbyRefreshListener(this));
		layout.setRetryListener(new NearbyNoLocationCallback(this));
	}

	@Override
	protected void onTitleClick(int index) {
	}

	/**
	 * 加载附近分店信息
	 */
	void loadNearbyShops(boolean isPulling) {
		// Pull-to-refresh is switched off while a load runs; this method never switches it back
		// on.
		pullListView.setRefreshEnabled(false);
		locationText.setVisibility(View.VISIBLE);
		locationText.setText(R.string.locateing);
		// Only a normal load puts the layout into state 1. A pull keeps the current layout state.
		if (!isPulling) {
			layout.setState(1);
		}

		// With no network, the list is emptied, the location line shows the failure text, any pull
		// in progress is ended and the layout goes to state 2.
		if (!Utils.isNetworkAvailable(this)) {
			shopList.setAdapter(null);
			locationText.setText(R.string.locate_failure);
			pullListView.onRefreshComplete();
			layout.setState(2);
		} else {
			DataRequest req = DataRequest.create("location.address").setContext(this).setConsumer(
					new LocateAddressConsumer(this, isPulling));
			if (isPulling) {
				// Dropping the cache decision and calling refresh forces a fresh fetch on pull; a
				// normal load uses execute.
				req.setCacheDecision(null).refresh();
			} else {
				req.execute();
			}
		}
	}

	void loadBrands(boolean isPulling) {
		RequestParams params = new RequestParams();
		params.add("cmd", "get_brand_by_position");
		params.add("cityid", cityId);
		params.add("lat", CityManager.latitude);
		params.add("lng", CityManager.longitude);
		params.add("distance", nearbyDistance);
		// The list asks for "distinct" as the string "true"; the map screen sends "false" for the
		// same command.
		params.add("distinct", String.valueOf(true));
		params.add("image", "androidlogo2");
		Logger.log("------nearby request url ---------- "
				+ ApiUtils.buildUrl(params.getParams()));
		DataRequest req = DataRequest.create("http.get").setParams(
				new Object[] { ApiUtils.buildUrl(params.getParams()) }).setConsumer(
				new NearbyListConsumer(this));
		// A pull skips the cache decision and refreshes; a normal load goes through execute.
		if (isPulling) {
			req.setCacheDecision(null).refresh();
		} else {
			req.execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is used directly as the index into shops.
		Shop shop = (Shop) shops.get(position);
		TicketListActivity.start(this, shop.brandId, shop.brandName, 0, cityId,
				false);
	}
}

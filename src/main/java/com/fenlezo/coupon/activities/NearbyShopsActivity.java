/*
 * Lists the branches of one brand near the user. onCreate reads the Shop and city id that launch
 * puts in the intent, titles the screen with the brand name and calls loadShops. loadShops sends a
 * get_shops_by_brand request built from the brand id, the CityManager coordinates and
 * NearbyActivity.nearbyDistance to NearbyShopsConsumer. Pull-to-refresh and retry go through
 * NearbyShopsRefreshListener and NearbyShopsNetworkCallback.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.adapter.NearbyShopAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.api.RequestParams;
import com.fenlezo.coupon.components.PullListView;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Logger;

import java.util.ArrayList;

public class NearbyShopsActivity extends BaseActivity {

	ListView shopList;
	String cityId;

	NearbyShopAdapter shopAdapter;
	PullListView pullListView;
	private Shop shop;
	ArrayList shops = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The "shop" extra must be present; it is dereferenced right away for the title and again
		// in loadShops.
		shop = getIntent().getParcelableExtra("shop");
		cityId = getIntent().getStringExtra("city_id_nearby");
		initLayout(R.layout.dis_nearby_shops);
		setTitles(null, shop.brandName, null);

		pullListView = (PullListView) findViewById(R.id.lv_nearby_shops);
		shopList = pullListView.getListView();

		// Loading starts before the listeners are bound; both run in onCreate.
		loadShops(false);
		bindListeners();
	}

	@Override
	protected void onTitleClick(int index) {
	}

	void loadShops(boolean isPulling) {
		pullListView.setRefreshEnabled(false);
		// The header and the loading state are set only on the first load, so a pull neither
		// stacks a second header nor hides the list.
		if (!isPulling) {
			baseLayout.setState(1);
			shopList.addHeaderView(LayoutInflater.from(this).inflate(
					R.layout.nearby_shops_header, null));
			// Puts shop.nearShops in bold red between two black text pieces, rendered through
			// Html.fromHtml.
			String text = "<font color='black'>\u5171</font><font color='#c30e24'><b>"
					+ shop.nearShops
					+ "</b></font><font color='black'>\u5bb6\u5206\u5e97</font>";
			// Looked up in the activity after the header is added, since the view lives in the
			// header layout.
			TextView nearbyShopCountText = (TextView) findViewById(R.id.tv_nearby_shop_count);
			nearbyShopCountText.setText(Html.fromHtml(text));
		}
		RequestParams params = new RequestParams();
		params.add("cmd", "get_shops_by_brand");
		params.add("brandid", shop.brandId);
		params.add("lat", CityManager.latitude);
		params.add("lng", CityManager.longitude);
		// Uses the distance chosen on the nearby list screen.
		params.add("distance", NearbyActivity.nearbyDistance);
		params.add("image", "androidlogo2");
		Logger.log("------ request url ------- "
				+ ApiUtils.buildUrl(params.getParams()));
		DataRequest req = DataRequest.create("http.get").setParams(
				new Object[] { ApiUtils.buildUrl(params.getParams()) }).setConsumer(
				new NearbyShopsConsumer(this));
		// A pull bypasses the cache; the first load uses execute.
		if (isPulling) {
			req.setCacheDecision(null).refresh();
		} else {
			req.execute();
		}
	}

	private void bindListeners() {
		pullListView.setRefreshListener(new NearbyShopsRefreshListener(this));
		baseLayout.setRetryListener(new NearbyShopsNetworkCallback(this));
	}

	public static void launch(Activity activity, Shop shop, String cityId) {
		Intent intent = new Intent(activity, NearbyShopsActivity.class);
		intent.putExtra("shop", shop);
		intent.putExtra("city_id_nearby", cityId);
		activity.startActivity(intent);
	}
}

/*
 * Shows nearby shops as markers on a map centered on the user's position. onCreate sets up the map
 * and the tip view. If CityManager already has non-zero coordinates and a city id came in, it
 * calls showUserLocation; otherwise it requests a location. showUserLocation centers the map,
 * installs locationOverlay and the tip view, marks the center and queries get_brand_by_position.
 * NearbyMapShopsConsumer receives the answer, and drawShopMarkers places the shops. a(int)
 * receives a zoom level and clears and redraws every marker, switching between pointers and shop
 * images at level 12.
 */
package com.fenlezo.coupon.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapView;
import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.api.RequestParams;
import com.fenlezo.coupon.components.BaseLayout;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;
import java.util.List;

public class NearbyMapActivity extends MapActivity implements
		com.mapbar.android.maps.bj {

	MapView mapView;

	BaseLayout layout;
	/**
	 * 地图控制器
	 */
	com.mapbar.android.maps.bl mapController;

	/**
	 * Reassigned by showUserLocation, updateLocationMarker and each loop pass of drawShopMarkers,
	 * so after drawing it holds the last shop's point, not the user's.
	 */
	com.mapbar.android.maps.g centerPoint;

	NearbyMapOverlay locationOverlay;

	private List overlays;

	View tipOverlay;

	TextView tipShopName;
	TextView tipTicketCount;
	TextView tipShopPhone;

	TextView tipShopAddress;

	ImageView entryListButton;
	ImageView reloadButton;

	ArrayList shops;

	String cityId;

	private Resources resources;

	private ImagePool imagePool;

	/**
	 * Picks the drawable for the center marker. onCreate and a(int) set it to true, and no shown
	 * code sets it to false.
	 */
	boolean atCurrentLocation;

	/**
	 * Degrees copied from CityManager in showUserLocation; used for the center marker and the shop
	 * query.
	 */
	double latitude;
	double longitude;
	/**
	 * True while the zoom is at level 12 or above; drawShopMarkers then loads shop images instead
	 * of plain pointers.
	 */
	private boolean zoomedIn;

	boolean locationReady;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layout = new BaseLayout(this, R.layout.dis_nearby_map, null);
		layout.init();
		setContentView(layout);
		layout.setState(1);

		resources = getResources();
		imagePool = new ImagePool();

		entryListButton = (ImageView) findViewById(R.id.entry_list);
		reloadButton = (ImageView) findViewById(R.id.title_reload);

		cityId = getIntent().getStringExtra("city_id_nearby");
		atCurrentLocation = true;

		mapView = (MapView) findViewById(R.id.shop_mapview);
		mapView.a(true);
		mapController = mapView.c();

		tipOverlay = getLayoutInflater().inflate(R.layout.tip_overlay, null);
		tipShopName = (TextView) tipOverlay.findViewById(R.id.tip_shop_name);
		tipTicketCount = (TextView) tipOverlay
				.findViewById(R.id.tip_shop_ticket_count);
		tipShopAddress = (TextView) tipOverlay
				.findViewById(R.id.tip_shop_address);
		tipShopPhone = (TextView) tipOverlay.findViewById(R.id.tip_shop_phone);

		bindClickListeners();
		// A coordinate of 0 counts as unknown, so both coordinates must be non-zero and a city id
		// must be present before the stored location is used.
		if (CityManager.latitude != 0 && CityManager.longitude != 0
				&& !TextUtils.isEmpty(cityId)) {
			showUserLocation();
		} else {
			requestLocation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this, new String[0]);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	final void showUserLocation() {
		latitude = CityManager.latitude;
		longitude = CityManager.longitude;
		// Degrees become integer micro-degrees, e.g. 39.9 becomes 39900000.
		centerPoint = new com.mapbar.android.maps.g((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		mapController.a(11);
		mapController.b(centerPoint);

		// onDestroy sets mapView to null, so this guard skips all overlay setup once the activity
		// is gone.
		if (mapView != null) {
			overlays = mapView.f();
			locationOverlay = new NearbyMapOverlay(this, resources
					.getDrawable(R.drawable.location));
			mapView.a(this);

			// Removing before adding keeps a repeated call from attaching the tip view twice.
			mapView.removeView(tipOverlay);
			mapView.addView(tipOverlay, new com.mapbar.android.maps.d(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

			overlays.add(locationOverlay);
			updateLocationMarker();
			loadNearbyShops();
		}
	}

	@Override
	protected void onDestroy() {
		mapView.clearDisappearingChildren();
		mapView = null;
		super.onDestroy();
	}

	final void updateLocationMarker() {
		// Each redraw hides the tip and shows the loading state; drawShopMarkers sets state 0 when
		// it is done.
		tipOverlay.setVisibility(View.GONE);
		layout.setState(1);

		centerPoint = new com.mapbar.android.maps.g((int) (latitude * 1E6),
				(int) (longitude * 1E6));

		// Both branches add an item at the same point. The transparent drawable keeps the item in
		// place but invisible when the center is not the current location.
		if (atCurrentLocation) {
			locationOverlay.addItem(new com.mapbar.android.maps.c(
					centerPoint, "", ""), resources
					.getDrawable(R.drawable.location), null);
		} else {
			locationOverlay.addItem(new com.mapbar.android.maps.c(
					centerPoint, "", ""), resources
					.getDrawable(R.drawable.transparent), null);
		}
	}

	final void requestLocation() {
		layout.setState(1);
		// With no network the map shows state 3, and no location request is made.
		if (!Utils.isNetworkAvailable(this)) {
			layout.setState(3);
		} else {
			// The location request always skips the cache decision and refreshes.
			DataRequest.create("location.address").setContext(this).setConsumer(
					new NearbyLocationConsumer(this)).setCacheDecision(
					null).refresh();
		}
	}

	final void loadNearbyShops() {
		RequestParams params = new RequestParams();
		params.add("cmd", "get_brand_by_position");
		params.add("cityid", cityId);
		params.add("lat", latitude);
		params.add("lng", longitude);
		params.add("distance", NearbyActivity.nearbyDistance);
		// "distinct" is "false" here, unlike the list screen, so the map asks for every shop
		// rather than one per brand.
		params.add("distinct", String.valueOf(false));
		params.add("image", "androidlogo2");
		DataRequest.create("http.get").setParams(new Object[] { ApiUtils.buildUrl(params.getParams()) })
				.setConsumer(new NearbyMapShopsConsumer(this)).execute();
	}

	private void bindClickListeners() {
		NearbyMapClickListener listener = new NearbyMapClickListener(this);
		entryListButton.setOnClickListener(listener);
		reloadButton.setOnClickListener(listener);
	}

	final void drawShopMarkers() {
		// shops must already be set; a(int) checks it before calling, and the shop consumer is
		// expected to set it.
		for (Object obj : shops) {
			Shop shop = (Shop) obj;

			centerPoint = new com.mapbar.android.maps.g(
					(int) (shop.latitude * 1E6), (int) (shop.longitude * 1E6));

			com.mapbar.android.maps.c overlayItem = new com.mapbar.android.maps.c(
					centerPoint, "", "");
			// Zoomed in, only shops with an image get a marker, added later through
			// ShopMarkerImageCallback. Zoomed out, every shop gets a pointer with the Shop
			// attached.
			if (zoomedIn) {
				if (!TextUtils.isEmpty(shop.image)) {
					imagePool.loadImage(shop.image, new ShopMarkerImageCallback(
							this, overlayItem, shop));
				}
			} else {
				locationOverlay.addItem(overlayItem, resources
						.getDrawable(R.drawable.location_pointer), shop);
			}
		}
		// The layout is shown as loaded at once, even while shop images may still be loading.
		layout.setState(0);
	}

	@Override
	public void a(int zoomLevel) {
		// Zoom changes are ignored until shops have loaded.
		if (!Utils.isListEmpty(shops)) {
			// shop images are shown from zoom level 12 on, plain pointers below
			if (zoomLevel >= 12 && !zoomedIn) {
				zoomedIn = true;
			} else if (zoomLevel < 12 && zoomedIn) {
				zoomedIn = false;
			}
			// Exact double comparison: the center counts as current only if it still holds the
			// CityManager values unchanged.
			if (latitude == CityManager.latitude
					&& longitude == CityManager.longitude) {
				atCurrentLocation = true;
			}
			// Clearing first keeps markers from piling up; the center marker is redrawn before the
			// shops.
			locationOverlay.clearItems();
			updateLocationMarker();
			drawShopMarkers();
		}
	}

	/**
	 * Passes the city id under the key that onCreate reads back.
	 */
	public static void launch(Context context, String cityId) {
		Intent intent = new Intent(context, NearbyMapActivity.class);
		intent.putExtra("city_id_nearby", cityId);
		context.startActivity(intent);
	}
}

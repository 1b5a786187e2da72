/*
 * Shows a single shop on a map. start() packs the shop and a city id into an Intent, and onCreate
 * reads them back and builds the title layout and the map view. A marker overlay, a hidden tip
 * view and the shop image load are set up only when the shop has coordinates and a city id. The
 * reload button and the image load report back through listener and callback objects that hold
 * this activity. onDestroy clears the map view's disappearing children and drops the reference to
 * it.
 */
package com.fenlezo.coupon.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapView;
import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.BaseLayout;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Utils;

import java.util.List;

public class ShopMapActivity extends MapActivity {

	Shop shop;
	private String cityId;

	private double latitude;

	private double longitude;

	private BaseLayout titleLayout;
	ImageView reloadButton;
	MapView mapView;
	com.mapbar.android.maps.bl mapController;
	com.mapbar.android.maps.g geoPoint;

	ShopOverlay locationOverlay;

	com.mapbar.android.maps.c shopOverlayItem;
	View tipView;

	TextView tipShopNameText;
	TextView tipShopAddressText;
	TextView tipShopPhoneText;
	private ImagePool imagePool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imagePool = new ImagePool();
		shop = getIntent().getParcelableExtra("shop");

		cityId = getIntent().getStringExtra("city_id_nearby");
		// The coordinates are copied once and used both for the location check below and for the
		// overlay point.
		latitude = shop.latitude;
		longitude = shop.longitude;

		titleLayout = new BaseLayout(this, R.layout.dis_shop_map, null);
		titleLayout.init();
		setContentView(titleLayout);
		reloadButton = (ImageView) findViewById(R.id.title_reload);
		mapView = (MapView) findViewById(R.id.single_shop_mapview);
		mapView.a(true);
		mapController = mapView.c();
		mapController.a(11);
		setupReloadButton();
		TextView shopNameText = (TextView) findViewById(R.id.shop_name);
		shopNameText.setText(shop.shopName);
		// A zero in either coordinate counts as no location, and so does a missing city id. In
		// that case only a toast appears, and geoPoint, the overlay, tipView and the tip text
		// fields stay null.
		if (latitude == 0 || longitude == 0 || TextUtils.isEmpty(cityId)) {
			Utils.showToast(this, getResources().getString(R.string.nolocation_shop));
		} else {
			addShopOverlay();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setupReloadButton() {
		ShopMapClickListener clickListener = new ShopMapClickListener(this);
		reloadButton.setOnClickListener(clickListener);
	}

	private void addShopOverlay() {
		// Degrees are scaled to integer millionths and truncated. For example, 31.5 becomes
		// 31500000.
		geoPoint = new com.mapbar.android.maps.g((int) (latitude * 1E6), (int) (longitude * 1E6));
		mapController.b(geoPoint);

		List overlays = mapView.f();

		shopOverlayItem = new com.mapbar.android.maps.c(geoPoint, "", "");

		locationOverlay = new ShopOverlay(this, null);

		locationOverlay.addItem(shopOverlayItem, getResources().getDrawable(
				R.drawable.location_pointer));

		// The tip view is attached to the map at the bottom centre and then hidden right away. Its
		// right part and ticket count stay hidden for good, and the three text fields are kept so
		// they can be filled when the tip is shown.
		tipView = getLayoutInflater().inflate(R.layout.tip_overlay, null);
		tipView.findViewById(R.id.tip_right).setVisibility(View.GONE);
		com.mapbar.android.maps.d mapViewLayoutParams = new com.mapbar.android.maps.d(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, null, Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL);
		mapView.addView(tipView, mapViewLayoutParams);
		tipView.setVisibility(View.GONE);
		tipShopNameText = (TextView) tipView.findViewById(R.id.tip_shop_name);
		tipShopAddressText = (TextView) tipView
				.findViewById(R.id.tip_shop_address);
		tipShopPhoneText = (TextView) tipView.findViewById(R.id.tip_shop_phone);
		tipView.findViewById(R.id.tip_shop_ticket_count).setVisibility(
				View.GONE);

		overlays.add(locationOverlay);
		loadShopImage();
	}

	@Override
	protected void onDestroy() {
		mapView.clearDisappearingChildren();
		mapView = null;
		super.onDestroy();
	}

	public void loadShopImage() {
		imagePool.loadImage(shop.image, new ShopMapImageCallback(this));
	}

	/**
	 * The shop travels as a Parcelable extra under "shop". onCreate reads its fields without a
	 * null check, so every caller must pass a shop.
	 */
	public static void start(Context context, Shop shop, String cityId) {
		Intent intent = new Intent(context, ShopMapActivity.class);
		intent.putExtra("city_id_nearby", cityId);
		intent.putExtra("shop", shop);
		context.startActivity(intent);
	}
}

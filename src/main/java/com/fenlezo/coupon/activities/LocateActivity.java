/*
 * City selection screen. It lists cities through CityListAdapter, loads all cities from CityStore,
 * and tries to detect the current city with a "location.address" data request whose result goes to
 * LocateConsumer. Without a network it shows a cannot-locate message and a toast, and makes no
 * request. showAllCitiesDialog opens a dialog listing cities, and CitySelectListener handles taps
 * there. A non-empty "splash_locateing" extra makes back show the quit dialog.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.CustomDialog;
import com.fenlezo.coupon.components.DialogBuilder;
import com.fenlezo.coupon.storage.CityStore;
import com.fenlezo.coupon.support.Utils;

import java.util.List;

public class LocateActivity extends BaseActivity {
	private ListView cityList;
	TextView locateText;
	EditText citySearch;
	List cityItems;
	List cities;
	String splashLocating;

	private View.OnTouchListener searchTouchListener = new LocateTouchListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.dis_locate);
		setTitles(null, getString(R.string.locate), null);
		Intent intent = getIntent();
		// The key is spelled "splash_locateing"; callers must pass exactly this spelling for back
		// to show the quit dialog.
		splashLocating = intent.getStringExtra("splash_locateing");
		citySearch = (EditText) findViewById(R.id.et_city_search);
		citySearch.setOnTouchListener(searchTouchListener);
		locateText = (TextView) findViewById(R.id.tv_locate);
		cityList = (ListView) findViewById(R.id.list);
		CityListAdapter adapter = new CityListAdapter(this, this);
		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(new LocateItemClickListener(this));
		// Filled after the adapter and listener are set, before location detection starts.
		cities = CityStore.getInstance().listCities();
		locateCurrentCity();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onTitleClick(int clickType) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void locateCurrentCity() {
		// The network check returns early, so the label shows the failure text and no request is
		// made.
		if (!Utils.isNetworkAvailable(this)) {
			locateText.setText(R.string.can_not_locate);
			Utils.showToast(this, R.string.locate_failure);
			return;
		}
		// The response is delivered to LocateConsumer, which holds this activity.
		DataRequest.create("location.address").setConsumer(new LocateConsumer(this)).setCacheDecision(null).execute();
	}

	
	/**
	 * Package-visible so other classes in the package can open it; a new inflated view, adapter
	 * and dialog are built on each call.
	 */
	final void showAllCitiesDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.all_cities_dialog, null);
		ListView content = (ListView) contentView.findViewById(R.id.list);
		LocateCityAdapter adapter = new LocateCityAdapter(this, this);
		content.setAdapter(adapter);

		DialogBuilder db = new DialogBuilder(this);
		db.setTitle(getString(R.string.all_city)).setCancelable(true).setCustomView(contentView);
		CustomDialog dialog = db.create();
		dialog.show();
		// The listener receives the dialog created in this call.
		content.setOnItemClickListener(new CitySelectListener(this, dialog));
	}

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, LocateActivity.class));
	}
	
	@Override
	public void onBackPressed() {
		if(!TextUtils.isEmpty(splashLocating)){
			Utils.showQuitDialog(this);
		}else{
			super.onBackPressed();
		}
	}
}

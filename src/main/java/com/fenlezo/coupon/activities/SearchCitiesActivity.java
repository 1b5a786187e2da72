/*
 * City search screen: loads the full city list from CityStore, shows it through SearchCityAdapter,
 * and sends item clicks to CityItemClickListener and text changes to CitySearchWatcher. sortCities
 * orders the list in place with a CityNameComparator that is created once, on first use. launch
 * stores the calling activity in a static and passes the locate text as an extra.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.storage.CityStore;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchCitiesActivity extends BaseActivity {

	ListView citiesList;
	private EditText searchInput;

	List cities;

	private Comparator cityComparator;

	/**
	 * Static and overwritten on each launch, so it always holds the most recent caller.
	 */
	static Activity callerActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.locate_search_city);
		setTitles(null, getString(R.string.search_city), null);

		cities = CityStore.getInstance().listCities();

		citiesList = (ListView) findViewById(R.id.search_cities_list);
		citiesList.setAdapter(new SearchCityAdapter(this, this));
		searchInput = (EditText) findViewById(R.id.et_city_search);
		// The search field takes focus as soon as the screen opens.
		searchInput.requestFocus();

		bindListeners();
	}

	@Override
	protected void onTitleClick(int index) {
	}

	private void bindListeners() {
		citiesList.setOnItemClickListener(new CityItemClickListener(this));
		searchInput.addTextChangedListener(new CitySearchWatcher(this));
	}

	/**
	 * Sorts cities in place, so the list returned by CityStore must be modifiable for
	 * Collections.sort.
	 */
	final void sortCities() {
		if (cityComparator == null) {
			cityComparator = new CityNameComparator(this);
		}
		Collections.sort(cities, cityComparator);
	}

	public static void launch(Activity activity, String locateText) {
		callerActivity = activity;
		Intent intent = new Intent(activity, SearchCitiesActivity.class);
		intent.putExtra("splash_locateing", locateText);
		activity.startActivity(intent);
	}
}

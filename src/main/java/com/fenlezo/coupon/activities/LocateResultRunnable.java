package com.fenlezo.coupon.activities;

import android.text.TextUtils;

import com.fenlezo.android.framework.lbs.Address;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.City;
import com.fenlezo.coupon.support.Utils;

class LocateResultRunnable implements Runnable {
	final LocateConsumer parentAdapter;
	final Address address;

	LocateResultRunnable(LocateConsumer parentAdapter, Address address) {
		this.parentAdapter = parentAdapter;
		this.address = address;
	}

	@Override
	public void run() {
		// A missing address, a blank city name and a city not in the activity's list all show the
		// same can-not-locate text. Only a matched city becomes clickable.
		if (address == null || TextUtils.isEmpty(address.city)) {
			parentAdapter.activity.locateText.setText(R.string.can_not_locate);
		} else {
			final City city = Utils.findCityByName(address.city, parentAdapter.activity.cities);
			if (city != null) {
				parentAdapter.activity.locateText.setText(city.name);
				parentAdapter.activity.locateText.setOnClickListener(new CityChooseClickListener(this, city));
			} else {
				parentAdapter.activity.locateText.setText(R.string.can_not_locate);
			}
		}
	}
}

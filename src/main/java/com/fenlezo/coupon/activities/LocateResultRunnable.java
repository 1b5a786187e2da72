/*
 * Shows the result of a location lookup on the locateText of the activity held by LocateConsumer.
 * A null address, an empty city or a city missing from the activity's city list shows
 * can_not_locate. A match shows the city's name.
 */
package com.fenlezo.coupon.activities;

import android.text.TextUtils;

import com.fenlezo.android.framework.lbs.Address;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.City;
import com.fenlezo.coupon.support.Utils;

class LocateResultRunnable implements Runnable {
	final LocateConsumer consumer;
	final Address address;

	LocateResultRunnable(LocateConsumer consumer, Address address) {
		this.consumer = consumer;
		this.address = address;
	}

	@Override
	public void run() {
		if (address == null || TextUtils.isEmpty(address.city)) {
			consumer.activity.locateText.setText(R.string.can_not_locate);
		} else {
			final City city = Utils.findCityByName(address.city, consumer.activity.cities);
			if (city != null) {
				consumer.activity.locateText.setText(city.name);
				// Only a matched city gets a click listener; the failure branches leave any
				// earlier listener on the label untouched.
				consumer.activity.locateText.setOnClickListener(new CityChooseClickListener(this, city));
			} else {
				consumer.activity.locateText.setText(R.string.can_not_locate);
			}
		}
	}
}

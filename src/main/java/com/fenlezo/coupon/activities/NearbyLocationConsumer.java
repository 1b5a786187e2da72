/*
 * Receives the resolved device address for NearbyMapActivity. On success it converts the
 * coordinates with GeoUtil and stores longitude, latitude and city code in CityManager. When
 * CityStore knows the city, it sets the activity's cityId and shows the user's location. A null
 * address, a missing location, an unknown city or a request error each show state 3 instead.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.android.framework.lbs.Address;
import com.fenlezo.android.framework.util.GeoUtil;
import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.storage.CityStore;
import com.fenlezo.coupon.support.Logger;

class NearbyLocationConsumer implements IConsumer {
	final NearbyMapActivity activity;

	NearbyLocationConsumer(NearbyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void consume(Object data) {
		onLocationResolved((Address) data);
	}

	public void onLocationResolved(final Address address) {
		if (address != null && address.location != null) {
			final String geoPoint = GeoUtil.convertCoordinates(address.location
					.getLongitude(), address.location.getLatitude());
			// Parsing expects the converted string to hold at least two ';'-separated numbers,
			// longitude first. CityManager's coordinates and city code are updated even when the
			// city lookup below fails.
			final String[] sp = geoPoint.split(";");
			CityManager.longitude = Double.parseDouble(sp[0]);
			CityManager.latitude = Double.parseDouble(sp[1]);
			CityManager.cityCode = address.cityCode;
			if (CityStore.getInstance().findCityByName(address.city) == null) {
				activity.layout.setState(3);
			} else {
				activity.cityId = CityStore.getInstance().findCityByName(address.city).id;
				activity.showUserLocation();
			}
		} else {
			activity.layout.setState(3);
		}
	}

	@Override
	public void onError(final String path, final Throwable cause) {
		Logger.logError(cause);
		activity.layout.setState(3);
	}
}

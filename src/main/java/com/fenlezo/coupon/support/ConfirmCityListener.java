/*
 * Dialog button handler that dismisses the dialog, then saves the offered city and broadcasts a
 * city switch, logging any exception instead of throwing it.
 */
package com.fenlezo.coupon.support;

import android.content.DialogInterface;

import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.models.City;

class ConfirmCityListener implements DialogInterface.OnClickListener {
	final NearbyCityChecker parent;
	final City city;

	ConfirmCityListener(final NearbyCityChecker parent, final City city) {
		this.parent = parent;
		this.city = city;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		try {
			CityManager.saveCity(city);
			// Unlike CityManager.switchCity, this broadcasts even when the id is unchanged.
			Utils.broadcastCitySwitch();
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

}

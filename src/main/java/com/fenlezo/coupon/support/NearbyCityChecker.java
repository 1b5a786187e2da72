/*
 * Receives a located Address from LocationRequestTask and checks whether it names a known city
 * other than the current CityManager.cityId; if so, it asks the user in a non-cancelable dialog
 * whether to switch. Confirm and cancel are handled by ConfirmCityListener and
 * CityDialogDismissListener, both given this checker, and location errors are ignored.
 */
package com.fenlezo.coupon.support;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.android.framework.lbs.Address;
import com.fenlezo.android.framework.util.StringUtil;
import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.DialogBuilder;
import com.fenlezo.coupon.models.City;

class NearbyCityChecker implements IConsumer {

	final LocationRequestTask host;

	NearbyCityChecker(LocationRequestTask task) {
		host = task;
	}

	@Override
	public void consume(Object data) {
		checkCity((Address) data);
	}

	public void checkCity(Address address) {
		City city;
		String message;
		DialogBuilder dialogBuilder;
		if (address != null) {
			city = Utils.findCityByName(address.city, null);
			// City ids are compared case-insensitively with CityManager.cityId turned to text, so
			// a found id "2" against cityId 2 shows no dialog, while "5" against 2 does.
			if (city != null
					&& !city.id.equalsIgnoreCase(String
							.valueOf(CityManager.cityId))) {
				message = StringUtil.format(
						host.activity.getResources().getString(
								R.string.gps_check_city), city.name,
								city.name);
				dialogBuilder = new DialogBuilder(host.activity);
				dialogBuilder.setCancelable(false).setTitle(R.string.tip)
				.setMessage(message);

				dialogBuilder
				.setPositiveButton(R.string.confirm,
						new ConfirmCityListener(this, city))
						.setNegativeButton(R.string.cancel,
								new CityDialogDismissListener(this));
				dialogBuilder.create().show();

			}
		}
	}

	@Override
	public void onError(String message, Throwable throwable) {
	}
}

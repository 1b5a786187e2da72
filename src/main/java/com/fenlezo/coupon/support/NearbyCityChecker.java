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
	public void consume(Object obj) {
		checkCity((Address) obj);
	}

	public void checkCity(Address address) {
		City city;
		String message;
		DialogBuilder dialogbuilder;
		if (address != null) {
			city = Utils.findCityByName(address.city, null);
			if (city != null
					&& !city.id.equalsIgnoreCase(String
							.valueOf(CityManager.cityId))) {
				message = StringUtil.format(
						host.activity.getResources().getString(
								R.string.gps_check_city), city.name,
								city.name);
				dialogbuilder = new DialogBuilder(host.activity);
				dialogbuilder.setCancelable(false).setTitle(R.string.tip)
				.setMessage(message);

				dialogbuilder
				.setPositiveButton(R.string.confirm,
						new ConfirmCityListener(this, city))
						.setNegativeButton(R.string.cancel,
								new CityDialogDismissListener(this));
				dialogbuilder.create().show();

			}
		}
	}

	@Override
	public void onError(String message, Throwable throwable) {
	}
}

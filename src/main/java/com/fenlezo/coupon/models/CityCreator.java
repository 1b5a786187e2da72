/*
 * Rebuilds City objects from a Parcel by reading the id, name and pinyin strings in that order.
 */
package com.fenlezo.coupon.models;

import android.os.Parcel;
import android.os.Parcelable;

final class CityCreator implements Parcelable.Creator {

	@Override
	public City createFromParcel(Parcel in) {
		// The writer must put these three strings in this same order, or the values land in the
		// wrong fields.
		City city = new City();
		city.id = in.readString();
		city.name = in.readString();
		city.pinyin = in.readString();
		return city;
	}

	@Override
	public City[] newArray(int size) {
		return new City[size];
	}

}

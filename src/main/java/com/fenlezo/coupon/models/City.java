/*
 * Parcelable city record: writeToParcel writes id, name and pinyin, and CREATOR, a CityCreator,
 * reads them back.
 */
package com.fenlezo.coupon.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市
 */
public class City implements Parcelable {
	/** 城市id */
	public String id;
	/** 城市名称 */
	public String name;
	/** 拼音 */
	public String pinyin;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Same order as CityCreator reads.
		out.writeString(this.id);
		out.writeString(this.name);
		out.writeString(this.pinyin);
	}

	public static final Parcelable.Creator CREATOR = new CityCreator();
}

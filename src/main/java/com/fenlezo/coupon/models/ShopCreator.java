package com.fenlezo.coupon.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopCreator implements Parcelable.Creator {

	@Override
	public Shop createFromParcel(Parcel in) {
		// The empty constructor avoids needing JSON. Reads must follow Shop.writeToParcel's order
		// and types field by field.
		Shop s = new Shop();
		s.shopName = in.readString();
		s.brandId = in.readLong();
		s.brandName = in.readString();
		s.distance = in.readString();
		s.image = in.readString();
		s.latitude = in.readDouble();
		s.longitude = in.readDouble();
		s.address = in.readString();
		s.telephone = in.readString();
		s.nearShops = in.readInt();
		s.show = in.readInt();
		s.print = in.readInt();
		s.buy = in.readInt();
		return s;
	}

	@Override
	public Shop[] newArray(int size) {
		return new Shop[size];
	}

}

/*
 * Rebuilds a Shop from a Parcel by reading its thirteen fields in exactly the order
 * Shop.writeToParcel writes them.
 */
package com.fenlezo.coupon.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopCreator implements Parcelable.Creator {

	@Override
	public Shop createFromParcel(Parcel in) {
		Shop shop = new Shop();
		shop.shopName = in.readString();
		// brandId is written with writeLong, so it must be read with readLong to keep every later
		// read aligned.
		shop.brandId = in.readLong();
		shop.brandName = in.readString();
		shop.distance = in.readString();
		shop.image = in.readString();
		shop.latitude = in.readDouble();
		shop.longitude = in.readDouble();
		shop.address = in.readString();
		shop.telephone = in.readString();
		shop.nearShops = in.readInt();
		shop.show = in.readInt();
		shop.print = in.readInt();
		shop.buy = in.readInt();
		return shop;
	}

	@Override
	public Shop[] newArray(int size) {
		return new Shop[size];
	}

}

/*
 * Models a physical store, built either from a JSON object or from a Parcel through ShopCreator.
 * writeToParcel writes thirteen fields in a fixed order, and ShopCreator reads them back in that
 * same order, so adding, removing or reordering a field means changing both classes together. The
 * no-argument constructor lets the creator build an empty Shop and fill its fields afterwards.
 */
package com.fenlezo.coupon.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实体店
 */
public class Shop implements Parcelable {
	/** 实体店名称 */
	public String shopName;
	/** 品牌id */
	public long brandId;
	/** 品牌名称 */
	public String brandName;
	/** 距离 */
	public String distance;
	/** 品牌图片 */
	public String image;
	/** 纬度 */
	public double latitude;
	/** 经度 */
	public double longitude;
	/** 地址 */
	public String address;
	/** 联系电话 */
	public String telephone;
	/** 临近分店个数 */
	public int nearShops;
	/** 显示标识 */
	public int show;
	/** 打印标识 */
	public int print;
	/** 购买标识 */
	public int buy;
	
	public Shop() {}
	/**
	 * shopName, lat, lng, address and telephone are required and throw JSONException when missing.
	 * The other keys use opt getters, so absent numeric keys become zero.
	 */
	public Shop(JSONObject json) throws JSONException {
		this.shopName = json.getString("shopName");
		this.brandId = json.optLong("brandid");
		this.brandName = json.optString("brandName");
		this.distance = json.optString("distance"); 
		this.image = json.optString("image");
    	this.latitude = json.getDouble("lat");
    	this.longitude = json.getDouble("lng");
    	this.address = json.getString("address");
    	this.telephone = json.getString("telephone");
    	this.nearShops = json.optInt("nearShops");
    	this.show = json.optInt("show");
    	this.print = json.optInt("print");
    	this.buy = json.optInt("buy");
	}
	
	/**
	 * Zero means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.shopName);
        out.writeLong(this.brandId);
        out.writeString(this.brandName);
        out.writeString(this.distance);
        out.writeString(this.image);
        out.writeDouble(this.latitude);
        out.writeDouble(this.longitude);
        out.writeString(this.address);
        out.writeString(this.telephone);
        out.writeInt(this.nearShops);
        out.writeInt(this.show);
        out.writeInt(this.print);
        out.writeInt(this.buy);
    }
    
    /**
     * Android finds this field by the name CREATOR when it unparcels a Shop.
     */
    public static final Parcelable.Creator CREATOR = new ShopCreator();
}

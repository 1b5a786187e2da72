/*
 * Models a coupon that can be passed both as Serializable and as Parcelable. The JSON constructor
 * parses server fields, while writeToParcel and TicketCreator carry the same eighteen fields in
 * matching order. The two flags are one-element boolean arrays that Parcel carries with
 * writeBooleanArray and readBooleanArray. readBooleanArray fills an already allocated array of the
 * same length, so both constructors create these arrays.
 */
package com.fenlezo.coupon.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券
 */
public class Ticket implements Parcelable, Serializable  {
	/** 优惠券ID */
	public String ticketId;
	/** 优惠券标题 */
	public String title;
	/** 优惠券内容摘要 */
	public String summary;
	/** 图片 */
	public String image;
	/** 原图 */
	public String oriImage;

	/** WAP地址 */
	public String wapUrl;
	/** 真实地址 */
	public String realUrl;
	
	
	/** 过期时间 */
	public String expireTime;
	/** 用户数 */
	public int userCount;
	/** 账户金额 */
	public float account;
	/** 是否绑定电话返利过 */
	public boolean[] creditByPhone;
	/**
	 * Whether the ticket is a favourite, kept in its only element. Always one element, so the
	 * lengths written and read in the parcel match.
	 */
	public boolean[] favorited;
	/** 使用方式 */
	public int useType;
	/** 优惠券类型 */
	public int ticketType;
	
    /** 原价 */
	public double oriPrice;
    /** 现价 */
	public double curPrice;
    
	/** 是否过期 */
	public int expired;
    /** 注意事项 */
	public String note;
	

	/**
	 * Allocates both one-element flag arrays so that TicketCreator can read the flags into them.
	 */
	public Ticket() {
		this.creditByPhone = new boolean[1];
		this.favorited = new boolean[1];
	}
	
	public Ticket(JSONObject json) throws JSONException {
		this.ticketId = json.getString("ticketid");
		this.title = json.getString("ticketTitle");
		this.image = json.getString("image");
		this.oriImage = json.getString("oriImage");
		this.summary = json.getString("summary");
		this.expireTime = json.getString("expireTime");
		this.userCount = json.optInt("userCnt");
		// A missing account falls back to 0. The value is narrowed from double to float, so
		// precision beyond float is lost.
		this.account = (float)json.optDouble("account", 0);
		this.creditByPhone = new boolean[1];
		// favorited is never read from JSON, so it starts as false for tickets built here.
		this.favorited = new boolean[1];
		this.creditByPhone[0] = json.optBoolean("creditByPhone");
		// Prices, use type, ticket type and note are required and throw JSONException when absent.
		this.oriPrice = json.getDouble("oriprice");
		this.curPrice = json.getDouble("curprice");
		this.useType = json.getInt("useTyp");
		this.ticketType = json.getInt("ticketTyp");
		this.expired = json.optInt("expired");
		this.note = json.getString("note");
		this.wapUrl = json.optString("wapurl");
		this.realUrl = json.optString("realurl");
	}
	
	@Override
	public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.ticketId);
        out.writeString(this.title);
        out.writeString(this.summary);
        out.writeString(this.image);
        out.writeString(this.oriImage);
        out.writeString(this.wapUrl);
        out.writeString(this.realUrl);
        out.writeString(this.expireTime);
        out.writeInt(this.userCount);
        out.writeFloat(this.account);
        out.writeBooleanArray(this.creditByPhone);
        out.writeBooleanArray(this.favorited);
        out.writeInt(this.useType);
        out.writeInt(this.ticketType);
        out.writeDouble(this.oriPrice);
        out.writeDouble(this.curPrice);
        out.writeInt(this.expired);
        out.writeString(this.note);
    }
    
    /**
     * Android looks up this CREATOR field by name to unparcel a Ticket.
     */
    public static final Parcelable.Creator CREATOR = new TicketCreator();
}

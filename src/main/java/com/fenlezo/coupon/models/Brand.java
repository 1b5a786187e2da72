/*
 * Holds a brand's id, Chinese name and image URL, filled from a JSON object.
 */
package com.fenlezo.coupon.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Brand implements Serializable {
	/** 品牌id */
	public long brandId;
	/** 品牌中文名称 */
    public String chineseName;
    /** 品牌图片 */
    public String imageUrl;

	public Brand() {}
	/**
	 * The keys brandid, cnName and image are all required; any absent one makes the getter throw
	 * JSONException.
	 */
	public Brand(JSONObject json) throws JSONException {
		this.brandId = json.getLong("brandid");
    	this.chineseName = json.getString("cnName");
    	this.imageUrl = json.getString("image");
	}
}

/*
 * Describes a recommended app, with its name, texts, vendor, download and icon URLs, version and
 * size, parsed from JSON and serializable.
 */
package com.fenlezo.coupon.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RecomApp implements Serializable {
	/** 名字 */
	public String name;
	/** 介绍 */
    public String summary;
    /** 描述 */
    public String description;
	/** 提供者 */
    public String vendor;
	/** 应用地址 */
    public String appUrl;
	/** 图标地址 */
    public String iconUrl;
	/** 版本 */
    public String version;
	/** 大小 */
    public String size;
	
	/**
	 * Each of the eight keys is read with getString, so any absent key aborts construction with
	 * JSONException. Version and size stay strings exactly as sent.
	 */
	public RecomApp(JSONObject json) throws JSONException {
		this.name = json.getString("name");
		this.summary = json.getString("summary");
		this.description = json.getString("description");
		this.vendor = json.getString("vendor");
		this.appUrl = json.getString("appurl");
		this.iconUrl = json.getString("iconurl");
		this.version = json.getString("version");
		this.size = json.getString("size");
	}
}

/*
 * Parses one push notification from a JSON object into public fields. The keys action, data,
 * title, s_img and l_img are required and throw JSONException when absent. The remaining keys use
 * opt getters, which fall back to defaults instead of throwing.
 */
package com.fenlezo.coupon.models;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {
	/** 操作 */
	public int action;
	/** 消息id */
	public int messageId;
	/** 内容 */
	public String content;
	/** 品牌名 */
	public String brandName;
	/** 数据 */
	public String data;
	/** 标题 */
	public String title;
	/** 小图 */
	public String smallImage;
	/** 大图 */
	public String largeImage;
	/** 客户端类型 */
	public String client;
	
	public PushMessage(JSONObject json) throws JSONException {
		this.action = json.getInt("action");
		this.messageId = json.optInt("messageId");
		// The content field is read from the key context, not from a key named content.
		this.content = json.optString("context");
		this.brandName = json.optString("brandName");
		this.data = json.getString("data");
		this.title = json.getString("title");
		this.smallImage = json.getString("s_img");
		this.largeImage = json.getString("l_img");
		this.client = json.optString("client");
	}
}

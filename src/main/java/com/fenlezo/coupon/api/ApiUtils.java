/*
 * Turns JSON text into lists of model objects and builds request URLs from name-value pairs.
 * parseList picks the model class from a type code, and buildUrl appends query parameters to a
 * fixed base address.
 */
package com.fenlezo.coupon.api;

import com.fenlezo.coupon.models.Brand;
import com.fenlezo.coupon.models.PushMessage;
import com.fenlezo.coupon.models.RecomApp;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.support.Logger;
import com.fenlezo.coupon.support.UrlEncoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiUtils {

	public ApiUtils() {
	}

	@SuppressWarnings("unchecked")
	public static Object parseList(String json, int objectType) {
		List<Object> list = new ArrayList<Object>();
		JSONArray array = null;
		try {
			// A single object is wrapped into an array, so "{...}" becomes "[{...}]" and yields a
			// one-item list.
			if (!json.startsWith("[")){
				StringBuffer jsonBuffer = new StringBuffer();
				jsonBuffer.append("[").append(json).append("]");
				json = jsonBuffer.toString();
			}
			array = new JSONArray(json);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError(e);
		}
		
		if (array != null) {
			//获取json长度
			int size = array.length();
			for (int i = 0; i < size; i++) {
				try {
					JSONObject data = array.getJSONObject(i);
					if (data != null) {
						Object object = null;
						// The codes map as 100 to Brand, 101 to Ticket, 102 to Shop, 105 to
						// RecomApp and 106 to PushMessage. Any other code adds nothing, so the
						// list comes back empty.
						switch (objectType) {
						case 100:
							object = new Brand(data);
							break;

						case 102:
							object = new Shop(data);
							break;

						case 101:
							object = new Ticket(data);
							break;

						case 105:
							object = new RecomApp(data);
							break;
						case 106:
							object = new PushMessage(data);
							break;
						}

						if (object != null) {
							list.add(object);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.logError(e);
				}
			}
		}
		return list;
	}
	   

	/**
	 * With a null or empty list, the base address is returned unchanged. Otherwise the first pair
	 * follows "?" and the rest follow "&".
	 */
	public static String buildUrl(List params) {
		String baseUrl = "http://m.api.deals.example/sub/chain12";
		if (params != null && 0 != params.size()){
			int size = params.size();
			StringBuffer buffer = new StringBuffer();
			buffer.append(baseUrl);
			for (int i = 0; i < size; i++) {
				NameValuePair nvp = (NameValuePair) params.get(i);
				if (i ==0) { 
					buffer.append("?");
				} else {
					buffer.append("&");
				}
				// Only values go through UrlEncoder; names are appended as they are. For example,
				// pairs a=1 and b=2 give base?a=1&b=2.
				buffer.append(nvp.getName()).append("=").append(UrlEncoder.encode(nvp.getValue()));
			}
			baseUrl = buffer.toString();
		}
		
		return baseUrl;
	}

}

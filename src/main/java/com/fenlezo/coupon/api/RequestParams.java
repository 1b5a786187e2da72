package com.fenlezo.coupon.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Collects query parameters in the order they are added, duplicates included, turning numbers into
 * text with String.valueOf: 2.5 becomes "2.5". getParams returns the live internal list, which
 * suits ApiUtils.buildUrl.
 */
public class RequestParams {
	private ArrayList params = new ArrayList();
	
	public void add(String name, String value) {
		this.params.add(new BasicNameValuePair(name, value));
	}
	
	public void add(String name, long value) {
		this.params.add(new BasicNameValuePair(name, String.valueOf(value)));
	}
	
	public void add(String name, int value) {
		this.params.add(new BasicNameValuePair(name, String.valueOf(value)));
	}
	
	public void add(String name, double value) {
		this.params.add(new BasicNameValuePair(name, String.valueOf(value)));
	}
	
	public List getParams() {
		return this.params;
	}
}

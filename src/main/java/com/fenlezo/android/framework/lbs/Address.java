/*
 * Plain holder filled by DataRequest.locate; the string fields are empty, not null, when the
 * geocoder names nothing.
 */
package com.fenlezo.android.framework.lbs;

import android.location.Location;

/**
 * A located position and what the geocoder found for it.
 */
public class Address {

	public Location location;

	public String city;

	public String cityCode;

	/**
	 * Human readable address line.
	 */
	public String detail;
}

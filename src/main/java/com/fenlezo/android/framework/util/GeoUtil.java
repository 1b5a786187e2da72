/*
 * Joins longitude and latitude as lng;lat, e.g. 116.4;39.9, without converting them.
 */
package com.fenlezo.android.framework.util;

public class GeoUtil {

	/**
	 * @return "lng;lat", the coordinates unchanged
	 */
	public static String convertCoordinates(double lng, double lat) {
		return lng + ";" + lat;
	}
}

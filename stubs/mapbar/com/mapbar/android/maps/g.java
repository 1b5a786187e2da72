// Stand-in for the Mapbar map SDK (com.mapbar.android.maps), which no registry serves.
package com.mapbar.android.maps;

/**
 * A point in micro-degrees.
 */
public class g {
	private final int latitudeE6;
	private final int longitudeE6;

	public g(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	/** Latitude in micro-degrees. */
	public int a() {
		return latitudeE6;
	}

	/** Longitude in micro-degrees. */
	public int b() {
		return longitudeE6;
	}
}

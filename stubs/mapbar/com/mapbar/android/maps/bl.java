// Stand-in for the Mapbar map SDK (com.mapbar.android.maps), which no registry serves.
package com.mapbar.android.maps;

/**
 * Controller of a MapView.
 */
public class bl {
	private final MapView mapView;

	bl(MapView mapView) {
		this.mapView = mapView;
	}

	/** Sets the zoom level, kept within the map's range. */
	public void a(int zoomLevel) {
		mapView.setZoom(zoomLevel);
	}

	/** Centres the map on point. */
	public void b(g point) {
		mapView.setCenter(point);
	}

	/** Moves the map to point (without animation in this stand-in). */
	public void a(g point) {
		mapView.setCenter(point);
	}
}

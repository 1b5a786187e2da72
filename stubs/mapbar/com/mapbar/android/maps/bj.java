// Stand-in for the Mapbar map SDK (com.mapbar.android.maps), which no registry serves.
package com.mapbar.android.maps;

/**
 * Zoom listener of a MapView.
 */
public interface bj {
	/** Called on the UI thread with the new zoom level. */
	void a(int zoomLevel);
}

// Stand-in for the Mapbar map SDK (com.mapbar.android.maps), which no registry serves.
package com.mapbar.android.maps;

import android.app.Activity;

/**
 * Activity that hosts a MapView.
 */
public class MapActivity extends Activity {
}

// Stand-in for the Mapbar map SDK (com.mapbar.android.maps), which no registry serves.
package com.mapbar.android.maps;

import android.view.ViewGroup;

/**
 * Layout params of a MapView child: the child is placed at point b with the given Gravity
 * alignment. A child whose b is null is not placed.
 */
public class d extends ViewGroup.LayoutParams {
	public g b;
	final int alignment;

	public d(int width, int height, g point, int alignment) {
		super(width, height);
		this.b = point;
		this.alignment = alignment;
	}
}

// Stand-in for the Mapbar map SDK (com.mapbar.android.maps), which no registry serves.
package com.mapbar.android.maps;

import android.graphics.drawable.Drawable;

/**
 * An item of a bn overlay. Title and snippet are not shown by this stand-in.
 */
public class c {
	private final g point;
	Drawable marker;

	public c(g point, String title, String snippet) {
		this.point = point;
	}

	public g a() {
		return point;
	}

	/** Sets the item's own marker, drawn instead of the overlay's default one. */
	public void a(Drawable marker) {
		this.marker = marker;
	}
}

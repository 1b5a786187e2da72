// Stand-in for the Mapbar map SDK (com.mapbar.android.maps), which no registry serves.
package com.mapbar.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Overlay of items. The subclass supplies the items through a(int) and a(); c() takes them in.
 * Each item's marker is drawn with its bounds relative to the item's screen position; the
 * focused item is drawn on top and hit first.
 */
public abstract class bn {
	private final Drawable defaultMarker;
	private final ArrayList<c> items = new ArrayList<c>();
	private c focus;
	MapView mapView;

	public bn(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Sets the marker's bounds so that its bottom centre is at the item's position. */
	protected static Drawable a(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	/** Returns the item at index. */
	protected abstract c a(int index);

	/** Returns the number of items. */
	public abstract int a();

	/** Takes in the items again from a() and a(int) and redraws the map. */
	protected final void c() {
		items.clear();
		for (int i = 0, n = a(); i < n; i++) {
			items.add(a(i));
		}
		if (!items.contains(focus)) {
			focus = null;
		}
		if (mapView != null) {
			mapView.invalidate();
		}
	}

	/** Focuses item: it is drawn on top of the others. */
	public void a(c item) {
		focus = item;
		if (mapView != null) {
			mapView.invalidate();
		}
	}

	/** Called when the item at index is tapped. */
	protected boolean b(int index) {
		return false;
	}

	/** A tap at point: calls b(index) for the topmost item whose marker covers it. */
	public boolean a(g point, MapView view) {
		Point tap = view.toPixels(point);
		int focused = items.indexOf(focus);
		if (focused >= 0 && hit(items.get(focused), tap, view)) {
			return b(focused);
		}
		for (int i = items.size() - 1; i >= 0; i--) {
			if (i != focused && hit(items.get(i), tap, view)) {
				return b(i);
			}
		}
		return false;
	}

	/** Every touch event on the map comes here first; true stops the map from handling it. */
	public boolean a(MotionEvent event, MapView view) {
		return false;
	}

	void draw(Canvas canvas, MapView view) {
		for (c item : items) {
			if (item != focus) {
				draw(canvas, item, view);
			}
		}
		if (focus != null) {
			draw(canvas, focus, view);
		}
	}

	private void draw(Canvas canvas, c item, MapView view) {
		Drawable marker = markerOf(item);
		if (marker != null) {
			Point position = view.toPixels(item.a());
			canvas.save();
			canvas.translate(position.x, position.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}

	private boolean hit(c item, Point tap, MapView view) {
		Drawable marker = markerOf(item);
		if (marker == null) {
			return false;
		}
		Point position = view.toPixels(item.a());
		return marker.getBounds().contains(tap.x - position.x, tap.y - position.y);
	}

	private Drawable markerOf(c item) {
		return item.marker != null ? item.marker : defaultMarker;
	}
}

// Stand-in for the Mapbar map SDK (com.mapbar.android.maps), which no registry serves.
package com.mapbar.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

/**
 * A map without tiles: a plain background with the overlays of f() drawn on it. Points are
 * projected around the centre at 256 * 2^zoom / 360 pixels per degree. Dragging pans, a tap goes
 * to the overlays, the built-in zoom buttons change the zoom level. Children with d params are
 * placed at their point.
 */
public class MapView extends ViewGroup {
	static final int MIN_ZOOM = 3;
	static final int MAX_ZOOM = 18;

	private final bl controller = new bl(this);
	private final List<bn> overlays = new ArrayList<bn>() {
		@Override
		public boolean add(bn overlay) {
			overlay.mapView = MapView.this;
			invalidate();
			return super.add(overlay);
		}
	};
	private g center = new g(0, 0);
	private int zoom = 11;
	private bj zoomListener;
	private ZoomControls zoomControls;
	private final int touchSlop;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean dragging;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFEAE6DC);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Shows or hides the built-in zoom buttons. */
	public void a(boolean enabled) {
		if (zoomControls == null) {
			zoomControls = new ZoomControls(getContext());
			zoomControls.setOnZoomInClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setZoom(zoom + 1);
				}
			});
			zoomControls.setOnZoomOutClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setZoom(zoom - 1);
				}
			});
			addView(zoomControls);
		}
		zoomControls.setVisibility(enabled ? VISIBLE : GONE);
	}

	public bl c() {
		return controller;
	}

	/** The live overlay list: an overlay added here is drawn and gets taps and touches. */
	public List<bn> f() {
		return overlays;
	}

	/** Sets the listener told of every zoom change. */
	public void a(bj listener) {
		zoomListener = listener;
	}

	/** The map centre. */
	public g d() {
		return center;
	}

	void setZoom(int level) {
		level = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		if (level != zoom) {
			zoom = level;
			requestLayout();
			invalidate();
			if (zoomListener != null) {
				zoomListener.a(zoom);
			}
		}
	}

	void setCenter(g point) {
		center = point;
		requestLayout();
		invalidate();
	}

	private double pixelsPerMicroDegree() {
		return 256.0 * (1 << zoom) / 360.0 / 1E6;
	}

	/** Screen position of point. */
	Point toPixels(g point) {
		double scale = pixelsPerMicroDegree();
		return new Point((int) Math.round(getWidth() / 2.0 + (point.b() - center.b()) * scale),
				(int) Math.round(getHeight() / 2.0 - (point.a() - center.a()) * scale));
	}

	/** Point at a screen position. */
	g fromPixels(float x, float y) {
		double scale = pixelsPerMicroDegree();
		return new g((int) Math.round(center.a() - (y - getHeight() / 2.0) / scale),
				(int) Math.round(center.b() + (x - getWidth() / 2.0) / scale));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			LayoutParams params = child.getLayoutParams();
			if (params instanceof d) {
				d pointParams = (d) params;
				if (pointParams.b != null) {
					Point position = toPixels(pointParams.b);
					Rect frame = new Rect();
					Gravity.apply(pointParams.alignment, width, height, new Rect(position.x,
							position.y, position.x, position.y), frame);
					child.layout(frame.left, frame.top, frame.right, frame.bottom);
				}
			} else {
				int left = (getWidth() - width) / 2;
				child.layout(left, getHeight() - height, left + width, getHeight());
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (bn overlay : overlays) {
			overlay.draw(canvas, this);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = x;
			downY = y;
			lastX = x;
			lastY = y;
			dragging = false;
		} else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				setCenter(fromPixels(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY)));
				lastX = x;
				lastY = y;
			}
		}
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).a(event, this)) {
				return true;
			}
		}
		if (action == MotionEvent.ACTION_UP && !dragging) {
			g point = fromPixels(x, y);
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).a(point, this)) {
					break;
				}
			}
		}
		return true;
	}
}

/*
 * Draws a rounded track, green when on and light grey when off, with a white knob at the matching
 * end. A click flips the state, redraws, notifies the OnSwitchListener and then runs the normal
 * click handling.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch; a click flips it and reports the new state.
 */
public class SlipButton extends View {
	private boolean checked;
	private OnSwitchListener switchListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/**
	 * Sets the state without notifying the listener.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		switchListener = listener;
	}

	@Override
	public boolean performClick() {
		checked = !checked;
		invalidate();
		if (switchListener != null) {
			switchListener.onToggle(checked);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 56x28dp, adjusted by resolveSize to the parent's measure specs.
		setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		rect.set(0, 0, w, h);
		paint.setColor(checked ? 0xFF4CAF50 : Color.LTGRAY);
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob radius is half the height less 2px. At height 56 it is 26, centred at x 28 when
		// off or at w - 28 when on.
		float r = h / 2 - 2;
		canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, r, paint);
	}
}

/*
 * One-method contract for handing an implementer a view through setOwnEmptyView.
 */
package com.fenlezo.coupon.api;

import android.view.View;

public interface EmptyViewSetter {
	void setOwnEmptyView(View v);
}

/*
 * Callback that receives the chosen view and its position when an item is selected.
 */
package com.fenlezo.coupon.components;

import android.view.View;

public interface ItemSelectListener {
	public void onItemSelected(View v, int position);
}

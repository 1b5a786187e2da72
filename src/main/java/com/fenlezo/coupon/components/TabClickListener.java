/*
 * Click listener for tab views that selects the clicked tab by its index with true; the clicked
 * view must be a TabPageHost.TabView.
 */
package com.fenlezo.coupon.components;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final TabPageHost host;

	TabClickListener(TabPageHost host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		TabPageHost.TabView tab = (TabPageHost.TabView) v;
		host.selectTab(tab.getIndex(), true);
	}
}

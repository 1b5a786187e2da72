/*
 * Supplies one BrandFragment per tab, with the page count read from the activity's tab indicator.
 * getItem passes the 1-based position as brand_category_mode and keeps the fragment in the
 * matching slot. refreshAll can then ask every page built so far to reload.
 */
package com.fenlezo.coupon.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

class BrandPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final BrandActivity activity;
	private Context context;
	private final BrandFragment[] fragments;

	public BrandPagerAdapter(BrandActivity activity, FragmentActivity fragmentActivity) {
		super(fragmentActivity.getSupportFragmentManager());
		this.activity = activity;
		// One slot per tab. A slot stays null until its page is built, and refreshAll
		// skips null slots.
		fragments = new BrandFragment[activity.tabIndicator.getTabCount()];
		context = fragmentActivity;

	}

	@Override
	public int getCount() {
		return activity.tabIndicator.getTabCount();
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putInt("brand_category_mode", position + 1);
		// Fragment.instantiate sets args as the fragment's arguments, which BrandFragment.onCreate
		// reads, so position 0 yields mode 1.
		BrandFragment fragment = (BrandFragment) Fragment.instantiate(context,
				BrandFragment.class.getName(), args);
		fragments[position] = fragment;

		return fragment;
	}

	public void refreshAll() {
		for (BrandFragment fragment : fragments) {
			if (fragment != null) {
				fragment.refresh();
			}
		}
	}
}

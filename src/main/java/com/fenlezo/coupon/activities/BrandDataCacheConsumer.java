/*
 * Fills a BrandFragment's grid from cached brand JSON. consume casts the cached object to a
 * string, and applyBrandList parses it into Brand items, builds a BrandGridAdapter and sets it on
 * the fragment's grid. It records in hasData whether any cached text existed.
 */
package com.fenlezo.coupon.activities;

import android.text.TextUtils;

import com.fenlezo.android.framework.data.ICachedDataConsumer;
import com.fenlezo.coupon.adapter.BrandGridAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.models.Brand;

import java.util.List;

class BrandDataCacheConsumer implements ICachedDataConsumer {
	final BrandFragment brandFragment;

	BrandDataCacheConsumer(BrandFragment brandFragment) {
		this.brandFragment = brandFragment;
	}

	@Override
	public void consume(Object data) {
		applyBrandList((String) data);
	}

	@SuppressWarnings("unchecked")
	public void applyBrandList(String json) {
		if (!TextUtils.isEmpty(json)) {
			brandFragment.hasData = true;
			final List<Brand> brands = (List<Brand>) ApiUtils.parseList(json,
					100);
			brandFragment.adapter = new BrandGridAdapter(brandFragment.getActivity(),
					brands);
			brandFragment.gridView.setAdapter(brandFragment.adapter);
		} else {
			// hasData stays false here, so a later load error in BrandLoadConsumer takes its
			// nothing-shown path.
			brandFragment.hasData = false;
		}
	}
}

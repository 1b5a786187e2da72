/*
 * Handles the network reply to BrandFragment's brand request. onBrandLoaded replaces the grid
 * adapter with the parsed brands, ends the pull refresh and turns it back on. It then shows state
 * 4 for an empty list, or sets hasData and shows state 0. onError chooses its state from hasData,
 * which the cached consumer may already have set.
 */
package com.fenlezo.coupon.activities;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.coupon.adapter.BrandGridAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.models.Brand;
import com.fenlezo.coupon.support.Utils;

import java.util.List;

class BrandLoadConsumer implements IConsumer {
	final BrandFragment brandFragment;

	BrandLoadConsumer(BrandFragment brandFragment) {
		this.brandFragment = brandFragment;
	}

	@Override
	public void consume(Object data) {
		onBrandLoaded((String) data);
	}

	public void onBrandLoaded(String data) {
		final List<Brand> brands = (List<Brand>) ApiUtils.parseList(data,
				100);
		brandFragment.adapter = new BrandGridAdapter(brandFragment.getActivity(), brands);
		brandFragment.gridView.setAdapter(brandFragment.adapter);
		brandFragment.pullGridView.onRefreshComplete();
		brandFragment.pullGridView.setRefreshEnabled(true);
		if (Utils.isListEmpty(brands)) {
			brandFragment.layout.setState(4);
		} else {
			brandFragment.hasData = true;
			brandFragment.layout.setState(0);
		}
	}

	@Override
	public void onError(final String path, final Throwable cause) {
		// With nothing shown yet, any stale items are cleared and refresh stays off under state 2.
		// With data shown, the list is kept, and state 3 is used only while the fragment is
		// resumed, otherwise state 0.
		if (!brandFragment.hasData) {
			if (brandFragment.adapter != null) {
				brandFragment.adapter.clearBrands();
				brandFragment.adapter.notifyDataSetChanged();
			}
			brandFragment.pullGridView.setRefreshEnabled(false);
			brandFragment.layout.setState(2);
		} else {
			brandFragment.pullGridView.setRefreshEnabled(true);
			if (brandFragment.isResumed()) {
				brandFragment.layout.setState(3);
			} else {
				brandFragment.layout.setState(0);
			}
		}
		brandFragment.pullGridView.onRefreshComplete();
	}
}

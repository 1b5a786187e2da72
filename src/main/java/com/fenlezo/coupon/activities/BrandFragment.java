/*
 * Shows one tab of brands in a pull-to-refresh grid and opens a brand's ticket list when one is
 * tapped. loadBrands builds a get_brand request for the current city and mode. It hands cached
 * data to BrandDataCacheConsumer and fresh data to BrandLoadConsumer, and both write back into the
 * package-visible adapter, gridView, pullGridView, layout and hasData fields. BrandRefreshListener
 * and NetworkStateCallback are bound when the view is built. The visible flag is set in onResume
 * and cleared in onDestroyView, so refresh only reloads a fragment whose view is live.
 */
package com.fenlezo.coupon.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.adapter.BrandGridAdapter;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.api.RequestParams;
import com.fenlezo.coupon.components.BaseLayout;
import com.fenlezo.coupon.components.PullGridView;
import com.fenlezo.coupon.models.Brand;
import com.fenlezo.coupon.support.Logger;

public class BrandFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	boolean hasData;
	private boolean visible;
	BrandGridAdapter adapter;
	GridView gridView;
	PullGridView pullGridView;
	private int mode;
	BaseLayout layout;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The argument is the tab's 1-based position from BrandPagerAdapter, and 1 is used when
		// there are no arguments. Values 2 and 3 are then swapped, so tab 2 requests typ 3 and tab
		// 3 requests typ 2; other values pass through unchanged.
		mode = getArguments() != null ? getArguments().getInt("brand_category_mode")
				: 1;
		if (mode == 2) {
			mode = 3;
		} else if (mode == 3) {
			mode = 2;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		layout = new BaseLayout(getActivity(), R.layout.dis_brand_fragment, null);
		layout.init();
		pullGridView = (PullGridView) layout.findViewById(R.id.brand_gridview);
		gridView = pullGridView.getContentView();
		bindListeners();
		return layout;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadBrands(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		visible = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		visible = false;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// Grid items exist only through the adapter a consumer installed, so position indexes that
		// adapter's brand list.
		final Brand brand = (Brand) adapter.getItem(position);
		TicketListActivity.start(getActivity(), brand.brandId, brand.chineseName, mode,
				String.valueOf(CityManager.cityId), false);
	}

	public void refresh() {
		if (visible) {
			loadBrands(false);
		}
	}

	private void bindListeners() {
		pullGridView.setRefreshListener(new BrandRefreshListener(this));
		layout.setRetryListener(new NetworkStateCallback(this));
	}

	void loadBrands(final boolean silent) {
		// Pull-to-refresh stays off until BrandLoadConsumer turns it back on, which it does after
		// a successful load and after an error when data was already shown.
		pullGridView.setRefreshEnabled(false);
		if (!silent) {
			layout.setState(1);
		}
		final RequestParams params = new RequestParams();
		params.add("cmd", "get_brand");
		params.add("cityid", CityManager.cityId);
		params.add("typ", mode);
		params.add("image", "androidlogo2");
		Logger.log("---------- request url --------- "
				+ ApiUtils.buildUrl(params.getParams()));
		final DataRequest request = DataRequest
				.create("http.get")
				.setParams(new Object[] { ApiUtils.buildUrl(params.getParams()) })
				.setCachedConsumer(new BrandDataCacheConsumer(this))
				.setConsumer(new BrandLoadConsumer(this));
		// A silent load keeps the current screen state and calls refresh with a null cache
		// decision. A normal load first shows state 1 and then executes the request.
		if (silent) {
			request.setCacheDecision(null).refresh();
		} else {
			request.execute();
		}
		gridView.setOnItemClickListener(this);
	}

}

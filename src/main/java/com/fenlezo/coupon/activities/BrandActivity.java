/*
 * Hosts three tabbed coupon pages in a ViewPager paired with a TabPageHost, and shows the current
 * city name in a locate label. onCreate wires the tabs, adapter and label, then registers a
 * broadcast receiver for the "switch_city_finish" action, which onDestroy unregisters. Taps on the
 * label go to BrandLocateClickListener. Back presses are forwarded to the parent activity, since
 * the screen runs as tab content inside MainTabActivity.
 */
package com.fenlezo.coupon.activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.TabPageHost;

public class BrandActivity extends FragmentActivity {
	TabPageHost tabIndicator;
	private ViewPager viewPager;
	BrandPagerAdapter pagerAdapter;
	TextView locateView;
	private View.OnClickListener locateClickListener= new BrandLocateClickListener(this);
	private CityChangeReceiver cityChangeReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dis_brand);
		viewPager = (ViewPager)findViewById(R.id.pager);
		tabIndicator = (TabPageHost)findViewById(R.id.tag_indicator);
		locateView = (TextView)findViewById(R.id.brand_locate);
		// The pager is attached before the tabs are added; the tabs appear in the order they are
		// added here.
		tabIndicator.setViewPager(viewPager);
		tabIndicator.addTab(getString(R.string.e_coupons)).setIcon(getResources().getDrawable(R.drawable.brand_show));
		tabIndicator.addTab(getString(R.string.exchange_coupons)).setIcon(getResources().getDrawable(R.drawable.brand_buy));
		tabIndicator.addTab(getString(R.string.paper_coupons)).setIcon(getResources().getDrawable(R.drawable.brand_print));
		pagerAdapter=new BrandPagerAdapter(this, this);
		viewPager.setAdapter(pagerAdapter);
		// Reads the static CityManager.cityName once; a later city change appears only when
		// setLocateText runs again.
		setLocateText();
		registerCityReceiver();
		registerLocateClick();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this, new String[0]);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterCityReceiver();
	}
	
	
	@Override
	public void onBackPressed() {
		// Hands back to the hosting tab activity; under MainTabActivity that shows the quit
		// dialog.
		this.getParent().onBackPressed();
	}

	final void setLocateText(){
		locateView.setText(CityManager.cityName);
	}
	
	
	private void registerLocateClick(){
		locateView.setOnClickListener(locateClickListener);
	}
	
	private void registerCityReceiver(){
		// Only broadcasts with this exact action reach the receiver.
		IntentFilter filter=new IntentFilter("switch_city_finish");
		cityChangeReceiver=new CityChangeReceiver(this);
		this.registerReceiver(cityChangeReceiver, filter);
	}
	private void unregisterCityReceiver(){
		// The null check covers onDestroy running before onCreate reached registration.
		if(cityChangeReceiver!=null){
			this.unregisterReceiver(cityChangeReceiver);
		}
	}
	
	

}

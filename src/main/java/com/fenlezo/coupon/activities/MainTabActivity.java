/*
 * Root tab screen: a TabActivity whose four tabs host BrandActivity, NearbyActivity,
 * FavoritesActivity and SettingsActivity, under a custom bottom bar of four labels with a sliding
 * indicator. The indicator starts inside the selected tab's layout. On the first tab tap,
 * placeIndicator moves it into bottomRoot at the same spot, and each later tap animates it
 * sideways by offsets measured from that base. currentTabId is saved under "pageindex" and read
 * back in onCreate. A first-run guide image overlays the screen for tabs 1 and 2 and is hidden on
 * any tab tap.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.ConfigLoader;
import com.fenlezo.coupon.support.GuidePrefs;
import com.fenlezo.coupon.support.Utils;

public class MainTabActivity extends TabActivity implements View.OnClickListener{
    TabHost tabHost;
    private RelativeLayout bottomRoot;
    TextView indicator;
    /**
     * Width and height are measured in placeIndicator and stay 0 until the first tab switch.
     */
    private int indicatorWidth;
    private int indicatorHeight;
    /**
     * The indicator's x in bottomRoot when it was moved there; every animation offset is relative
     * to it.
     */
    private int indicatorBaseX;
    /**
     * Current translation from indicatorBaseX, and the start point of the next animation.
     */
    private int indicatorX;
    /**
     * Makes placeIndicator run only once, on the first switch.
     */
    private boolean indicatorMoved;
    Drawable indicatorDrawable;
    private RelativeLayout tab1Layout;
    private RelativeLayout tab2Layout;
    private RelativeLayout tab3Layout;
    private RelativeLayout tab4Layout;
    private TextView tab1Label;
    private TextView tab2Label;
    private TextView tab3Label;
    private TextView tab4Label;
    /**
     * Holds a label view id (R.id.tab1 to tab4), not a tab index, both in memory and in the saved
     * "pageindex".
     */
    private int currentTabId;
    private Intent nearbyIntent;
    private Intent brandIntent;
    private Intent favoritesIntent;
    private Intent settingsIntent;
    private FrameLayout container;
    private ImageView guideImage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentTabId = R.id.tab1;
        if(savedInstanceState != null){
        	// Read before initViews so the indicator and the guide start on the saved tab.
        	currentTabId = savedInstanceState.getInt("pageindex");
        }

        // Wrapping the inflated tabs in a FrameLayout lets showGuide lay the guide image over the
        // whole screen.
        container = new FrameLayout(this);
        container.addView(LayoutInflater.from(this).inflate(R.layout.main_tabs, null));
        setContentView(container);
        
        tabHost = getTabHost();
        brandIntent = new Intent(this, BrandActivity.class);
        nearbyIntent = new Intent(this, NearbyActivity.class);
        favoritesIntent = new Intent(this, FavoritesActivity.class);
        settingsIntent = new Intent(this, SettingsActivity.class);
        
        initViews();
        initTabs();
        // Background tasks and config loading start only after the views and tabs are set up.
        Utils.startBackgroundTask(this);
        ConfigLoader.loadConfig(MainTabActivity.this,false);
        handleIntent(getIntent());
    }
    
    @Override
	protected void onResume() {
		super.onResume();
	}
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
    
    private void handleIntent(Intent intent){
    	// -1 means the extra is absent; any other value, e.g. 42, is logged as "p:42".
    	int productId = intent.getIntExtra("xmpp_on_event", -1);
    	if(productId != -1){
    		Analytics.onEvent(Application.getInstance(), "pc", new String[]{"p:"+productId});
    	}
    }
    
    private void initViews(){
    	bottomRoot = (RelativeLayout)findViewById(R.id.bottom_root);
    	tab1Layout = (RelativeLayout)findViewById(R.id.layout1);
    	tab2Layout = (RelativeLayout)findViewById(R.id.layout2);
    	tab3Layout = (RelativeLayout)findViewById(R.id.layout3);
    	tab4Layout = (RelativeLayout)findViewById(R.id.layout4);
    	tab1Label = (TextView)findViewById(R.id.tab1);
    	tab2Label = (TextView)findViewById(R.id.tab2);
    	tab3Label =(TextView)findViewById(R.id.tab3);
    	tab4Label = (TextView)findViewById(R.id.tab4);
    	
    	tab1Label.setOnClickListener(this);
    	tab2Label.setOnClickListener(this);
    	tab3Label.setOnClickListener(this);
    	tab4Label.setOnClickListener(this);
    	
    	initIndicator();
    	// At startup only the brand-tip flag is checked; the current tab id picks the guide image.
    	if(!GuidePrefs.isBrandTipShown(this)){
    		showGuide(currentTabId);
    	}
    }

    private void initIndicator(){
    	// Aligning to both parent top and bottom makes the indicator span its tab layout's height,
    	// centered horizontally.
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	
    	indicator = new TextView(this);
    	indicator.setBackgroundResource(R.drawable.bottom_tab_item);
    	indicatorDrawable = getResources().getDrawable(R.drawable.tab_shops_sel);
    	// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
    	// used.
    	indicatorDrawable.setBounds(0, 0, indicatorDrawable.getMinimumWidth(), indicatorDrawable.getMinimumHeight());
    	indicator.setCompoundDrawables(null, indicatorDrawable, null, null);
  	
   		// Starting inside the selected tab's own layout places the indicator correctly without any
   		// measuring.
   		switch(currentTabId){
   		case R.id.tab1:
   			tab1Layout.addView(indicator, lp);
   			break;
   		case R.id.tab2:
   			tab2Layout.addView(indicator, lp);
   			break;
   		case R.id.tab3:
   			tab3Layout.addView(indicator, lp);
   			break;
   		case R.id.tab4:
   			tab4Layout.addView(indicator, lp);
   			break;
   		}
    }
    
    
    private void initTabs(){
    	// Clearing first means a repeat call never duplicates tabs; tabs are added in bar order.
    	tabHost.clearAllTabs();
    	TabHost.TabSpec spec1 = tabHost.newTabSpec(getString(R.string.coupons_tag));
    	tabHost
    			.addTab(spec1.setIndicator(getString(R.string.chain_coupon),
    					getResources().getDrawable(R.drawable.tab_shops_nor))
    					.setContent(brandIntent));
    	
    	
    	TabHost.TabSpec spec2 = tabHost.newTabSpec(getString(R.string.nearby_tag));
        tabHost
                .addTab(spec2.setIndicator(getString(R.string.nearby),
                        getResources().getDrawable(R.drawable.tab_nearby_nor))
                        .setContent(nearbyIntent));
        
        TabHost.TabSpec spec3 = tabHost.newTabSpec(getString(R.string.favorites_tag));
        tabHost
                .addTab(spec3.setIndicator(getString(R.string.favorites),
                        getResources().getDrawable(R.drawable.tab_favorites_nor))
                        .setContent(favoritesIntent));
        
        TabHost.TabSpec spec4 = tabHost.newTabSpec(getString(R.string.more_tag));
        tabHost
                .addTab(spec4.setIndicator(getString(R.string.more_radio),
                        getResources().getDrawable(R.drawable.tab_settings_nor))
                        .setContent(settingsIntent));
    }
    
    /**
     * Reuses one ImageView. Only tab 1 and tab 2 set an image, and each marks its tip as shown as
     * soon as it is displayed, not when it is dismissed.
     */
    private void showGuide(int currentTabId){
    	if(guideImage == null){
    		guideImage = new ImageView(this);
    		guideImage.setOnClickListener(new HideGuideClickListener(this));
    	}
    	
    	if(currentTabId == R.id.tab1){
    		guideImage.setBackgroundResource(R.drawable.innert_guide1);
    		GuidePrefs.setBrandTipShown(this);
    	}else if(currentTabId == R.id.tab2){
    		guideImage.setBackgroundResource(R.drawable.innert_guide2);
    		GuidePrefs.setNearbyTipShown(this);
    	}
    	
    	guideImage.setVisibility(View.VISIBLE);
    	// hideGuide removes the image from the container, so each showing adds it again.
    	container.addView(guideImage);
    }

    final void hideGuide(){
    	if(guideImage != null && guideImage.getVisibility() == View.VISIBLE){
    		guideImage.setVisibility(View.GONE);
    		container.removeView(guideImage);
    		// The view is kept while a tip is still unseen and dropped once both tips are
    		// recorded.
    		if(GuidePrefs.isBrandTipShown(this) && GuidePrefs.isNearbyTipShown(this)){
    			guideImage = null;
    		}
    	}
    }
    
    /**
     * Turns the indicator's position inside its tab layout into bottomRoot coordinates by adding
     * the layout's offset, e.g. left 20 in a layout at 180 gives a margin of 200. It needs a
     * finished layout so the sizes are real, which is why onClick calls it only on the first tap.
     */
    private void placeIndicator(){
    	indicatorWidth = indicator.getWidth();
    	indicatorHeight = indicator.getHeight();
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(indicatorWidth, indicatorHeight);
    	
    	int tempX = indicator.getLeft();
    	lp.leftMargin = tempX + ((RelativeLayout)indicator.getParent()).getLeft();
    	int tempY = indicator.getTop();
    	lp.topMargin = tempY + ((RelativeLayout)indicator.getParent()).getTop();
    	
    	tempX = indicator.getLeft();
    	// Equal to lp.leftMargin; later animations measure from it.
    	indicatorBaseX = tempX + ((RelativeLayout)indicator.getParent()).getLeft();
    	
    	switch(currentTabId){
    	case R.id.tab1:
    		tab1Layout.removeView(indicator);
    		break;
    	case R.id.tab2:
    		tab2Layout.removeView(indicator);
    		break;
    	case R.id.tab3:
    		tab3Layout.removeView(indicator);
    		break;
    	case R.id.tab4:
    		tab4Layout.removeView(indicator);
    		break;
    	}
    	// Re-parented to bottomRoot so the indicator can slide across tab boundaries.
    	bottomRoot.addView(indicator, lp);
    }
    

	@Override
	public void onClick(View v) {
		// Any tap, even on the current tab, hides the guide before the early return.
		hideGuide();
		if(currentTabId == v.getId()){
			return;
		}
		
		if(!indicatorMoved){
			placeIndicator();
			indicatorMoved = true;
		}
		
		int newX = 0;
		switch(v.getId()){
		case R.id.tab1:
			// Centers the indicator under the label, e.g. label left 10 in a layout at 270, width
			// 100, indicator 60: 280 + 50 - 30 = 300.
			newX = tab1Label.getLeft() + ((RelativeLayout)tab1Label.getParent()).getLeft();
			newX += tab1Label.getWidth()/2 - indicatorWidth/2;
			currentTabId = R.id.tab1;
			indicatorDrawable = getResources().getDrawable(R.drawable.tab_shops_sel);
			break;
		case R.id.tab2:
			newX = tab2Label.getLeft() + ((RelativeLayout)tab2Label.getParent()).getLeft();
			newX += tab2Label.getWidth()/2 - indicatorWidth/2;
			currentTabId = R.id.tab2;
			indicatorDrawable = getResources().getDrawable(R.drawable.tab_nearby_sel);
			// The nearby guide appears on the first visit to tab 2.
			if(!GuidePrefs.isNearbyTipShown(this)){
	    		showGuide(currentTabId);
	    	}
			break;
		case R.id.tab3:
			newX = tab3Label.getLeft() + ((RelativeLayout)tab3Label.getParent()).getLeft();
			newX += tab3Label.getWidth()/2 - indicatorWidth/2;
			currentTabId = R.id.tab3;
			indicatorDrawable = getResources().getDrawable(R.drawable.tab_favorites_sel);
			break;
		case R.id.tab4:
			newX = tab4Label.getLeft() + ((RelativeLayout)tab4Label.getParent()).getLeft();
			newX += tab4Label.getWidth()/2 - indicatorWidth/2;
			currentTabId = R.id.tab4;
			indicatorDrawable = getResources().getDrawable(R.drawable.tab_settings_sel);
			break;
		}
		
		// With base 200, moving to newX 300 animates from indicatorX to 100. fillAfter keeps the
		// view there because its layout position never changes.
		TranslateAnimation animation = new TranslateAnimation(indicatorX, newX - indicatorBaseX, 0f, 0f);
        // indicatorDrawable is replaced above but not applied here; the listener receives this
        // activity and the tapped view.
        TabAnimationListener animationListener = new TabAnimationListener(this, v);
        animation.setAnimationListener(animationListener);
        animation.setDuration(100);
        animation.setFillAfter(true);
        // Raised so the indicator draws above the labels in bottomRoot.
        indicator.bringToFront();
        indicator.startAnimation(animation);
        // Stored after starting, so the next animation begins where this one ends.
        indicatorX = newX - indicatorBaseX;
	}

	@Override
	public void onBackPressed() {
		// Back always asks to quit; BrandActivity and FavoritesActivity forward back here as tab
		// contents.
		Utils.showQuitDialog(this);
	}
	
	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, MainTabActivity.class));
	}
	
	 @Override
		protected void onSaveInstanceState(Bundle outState) {
			// 保存当前选中标签的 id
			outState.putInt("pageindex", currentTabId);
			super.onSaveInstanceState(outState);
		}

	 @Override
		protected void onRestoreInstanceState(Bundle savedInstanceState) {
			super.onRestoreInstanceState(savedInstanceState);
		}

}

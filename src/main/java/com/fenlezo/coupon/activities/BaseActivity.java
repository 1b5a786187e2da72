/*
 * Base for screens whose content sits inside a BaseLayout with a title bar. Subclasses call
 * initLayout or initContentView to build the layout, then setTitles, and receive title-bar taps
 * through onTitleClick. A tap on the left title view maps to code 4 and a tap on the right to 5.
 * The center view is wired to the same listener but matches no case, so it triggers no callback.
 */
package com.fenlezo.coupon.activities;

import android.os.Bundle;
import android.view.View;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.BaseLayout;

public abstract class BaseActivity extends com.fenlezo.android.framework.base.BaseActivity implements View.OnClickListener {
	/**
	 * Null until initLayout or initContentView runs, so setTitles calls made before then are
	 * ignored.
	 */
	protected BaseLayout baseLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Receives 4 for a left-title tap and 5 for a right-title tap; onClick passes no other value.
	 */
	protected abstract void onTitleClick(int clickType);

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_left_tv:
			onTitleClick(4);
			break;
		case R.id.title_right_tv:
			onTitleClick(5);
			break;
		}
	}
	
	protected void setTitles(String titleLogoName,String leftTitleText, String rightTitleText){
		if(baseLayout != null){
			baseLayout.setTitles(titleLogoName, leftTitleText, rightTitleText);
		}
	}
	
	protected void initLayout(int contentRes){
		// A resource id with a null view selects the inflate path; initContentView passes 0 and a
		// ready view instead.
		baseLayout = new BaseLayout(this,contentRes,null);
		setContentView(baseLayout);
		
		// The title views come from baseLayout, so listeners can only be attached after it is
		// built here.
		baseLayout.titleLeftView.setOnClickListener(this);
		baseLayout.titleRightView.setOnClickListener(this);
		baseLayout.titleCenterView.setOnClickListener(this);
	}
	
	protected void initContentView(View contentView){
		baseLayout = new BaseLayout(this,0,contentView);
		setContentView(baseLayout);
		
		baseLayout.titleLeftView.setOnClickListener(this);
		baseLayout.titleRightView.setOnClickListener(this);
		baseLayout.titleCenterView.setOnClickListener(this);
	}

}

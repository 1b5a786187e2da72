/*
 * Full-screen slideshow of two guide images, looked up by the drawable names guide1 and guide2 and
 * handed to a SlideView through GuideAdapter. When started with a non-empty "splash_guide" extra,
 * back shows the quit dialog instead of finishing.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.SlideView;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

public class GuideActivity extends Activity{
	private String splashGuide;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.guide);
		splashGuide = getIntent().getStringExtra("splash_guide");
		initGuide();
	}


	private void initGuide(){
		// i runs from 0 to 1, building the names guide1 and guide2; getIdentifier returns 0 for a
		// name with no drawable.
		for(int i = 0; i < 2; i ++){
			int resId = getResources().getIdentifier("drawable/" + "guide"+(i+1), null, getPackageName());
			guideImageIds.add(resId);
		}
		SlideView slider = (SlideView) findViewById(R.id.my_slider);
		slider.setAdapter(new GuideAdapter(this), 0);
	}
	
	
	/**
	 * Filled by initGuide before the adapter is set; holds Integer resource ids.
	 */
	ArrayList guideImageIds = new ArrayList();


	/**
	 * Starts without the "splash_guide" extra, so back simply finishes on this path.
	 */
	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, GuideActivity.class));
	}
	
	@Override
	public void onBackPressed() {
		if(!TextUtils.isEmpty(splashGuide)){
			Utils.showQuitDialog(this);
		}else{
			super.onBackPressed();
		}
	}
}

/*
 * Shows one picture URL, passed under "show_coupon_original_pic", in a WebView. A chrome client
 * drives the progress bar and size label. A touch-down that no view consumes closes the screen.
 */
package com.fenlezo.coupon.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.coupon.R;

public class ShowOriginalPicActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_show);
		
		WebView picView = (WebView)findViewById(R.id.coupon_original_pic);
		
		String picUrl = getIntent().getStringExtra("show_coupon_original_pic");
		
		ProgressBar bar = (ProgressBar)findViewById(R.id.progress_bar);
		TextView size = (TextView)findViewById(R.id.progress_size);
		
		// With no URL, nothing is loaded and no progress client is attached.
		if(!TextUtils.isEmpty(picUrl)){
			picView.loadUrl(picUrl);
			picView.setWebChromeClient(new WebProgressChromeClient(this,bar,size));
		}
	}

	@Override
	protected void onTitleClick(int clickType) {}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view handled, so a touch-down there
		// closes the screen.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			finish();
		}
		
		return super.onTouchEvent(event);
	}
}

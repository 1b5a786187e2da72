/*
 * Activity base that reports each resume and pause to Analytics, so subclasses get page_start and
 * page_end events without extra code.
 */
package com.fenlezo.android.framework.base;

import android.app.Activity;

import com.fenlezo.android.framework.analytics.Analytics;

/**
 * Records page start and end with Analytics.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		// No extra params; an _analytics_params bundle in the intent is still added by Analytics.
		Analytics.onResume(this, new String[0]);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}
}

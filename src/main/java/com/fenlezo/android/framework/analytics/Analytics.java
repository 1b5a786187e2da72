/*
 * Collects analytics events as text lines in a static in-memory list and prints them to the debug
 * log when flush() is called. onEvent, onResume and onPause build a parameter list and pass it to
 * record, which prefixes a timestamp and the event name and appends the line of the installed
 * IAnalyticsInfo. Nothing is sent or stored elsewhere.
 */
package com.fenlezo.android.framework.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.fenlezo.android.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps events in memory, each with the info line, and writes them to the log on flush().
 */
public class Analytics {

	private static IAnalyticsInfo analyticsInfo;

	/**
	 * Guarded by its own monitor in record and flush, because events may be recorded from any
	 * thread.
	 */
	private static final List<String> events = new ArrayList<String>();

	public static void setAnalyticsInfo(IAnalyticsInfo info) {
		analyticsInfo = info;
	}

	public static IAnalyticsInfo getAnalyticsInfo() {
		return analyticsInfo;
	}

	/**
	 * @param params "key:value" pairs
	 */
	public static void onEvent(Context context, String event, String[] params) {
		// params are appended as given; nothing checks the key:value form.
		record(event, Arrays.asList(params));
	}

	/**
	 * Page start of the given context; an activity's "_analytics_params" extras are added.
	 */
	public static void onResume(Context context, String[] params) {
		List<String> all = new ArrayList<String>();
		// The page is named by the concrete class, e.g. p:com.example.MainActivity.
		all.add("p:" + context.getClass().getName());
		all.addAll(Arrays.asList(params));
		if (context instanceof Activity) {
			Bundle extra = ((Activity) context).getIntent().getBundleExtra("_analytics_params");
			if (extra != null) {
				for (String key : extra.keySet()) {
					// Values are joined by string concatenation, so a null value gives key:null.
					all.add(key + ":" + extra.get(key));
				}
			}
		}
		record("page_start", all);
	}

	public static void onPause(Context context) {
		List<String> all = new ArrayList<String>();
		all.add("p:" + context.getClass().getName());
		record("page_end", all);
	}

	public static void flush() {
		synchronized (events) {
			for (String event : events) {
				LogUtil.d(event);
			}
			events.clear();
		}
	}

	private static void record(String event, List<String> params) {
		StringBuilder line = new StringBuilder();
		// Line format is millis|event|param...|info, e.g. 1700000000000|page_end|p:X|d:...
		line.append(System.currentTimeMillis()).append('|').append(event);
		for (String param : params) {
			line.append('|').append(param);
		}
		if (analyticsInfo != null) {
			// getInfo runs on the caller's thread for every event, outside the lock.
			line.append('|').append(analyticsInfo.getInfo());
		}
		synchronized (events) {
			events.add(line.toString());
		}
	}
}

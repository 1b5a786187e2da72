/*
 * Contract Analytics.record uses to append client context to each event line.
 */
package com.fenlezo.android.framework.analytics;

/**
 * Supplies the line of client information kept with every analytics event.
 */
public interface IAnalyticsInfo {

	String getInfo();
}

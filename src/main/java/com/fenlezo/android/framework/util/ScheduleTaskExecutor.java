/*
 * Each instance owns one scheduler thread, so its tasks run one at a time and a slow task delays
 * the rest.
 */
package com.fenlezo.android.framework.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks periodically on one background thread.
 */
public class ScheduleTaskExecutor {

	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Runs task now and then every intervalMs after the previous run ends.
	 */
	public void schedule(long intervalMs, Runnable task) {
		// intervalMs must be above zero, and a task that throws is not run again.
		executor.scheduleWithFixedDelay(task, 0, intervalMs, TimeUnit.MILLISECONDS);
	}
}

/*
 * Base for periodic data pulls: start seeds data through the subclass's loadLocal, then hands the
 * scheduler a PollingTask built on this instance and the configured interval; fetch serves callers
 * and fetchRemote does the network pull.
 */
package com.fenlezo.android.framework.polling;

import com.fenlezo.android.framework.util.ScheduleTaskExecutor;

/**
 * 
 * @description pull data from remote servers cyclically
 * 
 */
public abstract class AbstractPolling {
	
	private String pollKey;
	
	private ScheduleTaskExecutor executor;
	
	private Long interval;
	
	IResultHandler resultHandler;
	
	public void setExecutor(ScheduleTaskExecutor executor) {
		this.executor = executor;
	}

	public  void setInterval(Long interval) {
		this.interval = interval;
	}
	
	public String getPollKey() {
		return pollKey;
	}
	
	public void setPollKey(String pollKey) {
		this.pollKey = pollKey;
	}
	
	public void start() {
		loadLocal();
		// setExecutor must have been called before start, or this line throws a
		// NullPointerException.
		executor.schedule(interval, new PollingTask(this));
	}
	
	public abstract Object fetch(Object... params);
	
	protected abstract boolean loadLocal();
	
	protected abstract Object fetchRemote();
}

/*
 * Runnable for one poll of an AbstractPolling: it calls fetchRemote and passes a result to the
 * polling's resultHandler, keeping any error inside the run.
 */
package com.fenlezo.android.framework.polling;

import com.fenlezo.android.framework.util.LogUtil;

/**
 * One poll: fetches the remote data and hands a non-null result to the result handler.
 */
class PollingTask implements Runnable {

	final AbstractPolling polling;

	PollingTask(AbstractPolling polling) {
		this.polling = polling;
	}

	@Override
	public void run() {
		// A failure is only logged, so the next scheduled poll still runs.
		try {
			Object result = polling.fetchRemote();
			// Null results and a missing handler are both skipped; the handler is read on each
			// run, so it may be set later.
			if (result != null && polling.resultHandler != null) {
				polling.resultHandler.handleResult(polling.getPollKey(), result);
			}
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}
}

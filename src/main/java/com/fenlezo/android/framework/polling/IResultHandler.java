/*
 * Called by PollingTask on the thread running the poll, with the poll's key.
 */
package com.fenlezo.android.framework.polling;

/**
 * Receives each non-null result of a poll.
 */
public interface IResultHandler {

	void handleResult(String pollKey, Object result);
}

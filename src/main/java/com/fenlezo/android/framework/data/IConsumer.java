/*
 * Callback pair that DataRequest.deliver calls once per finished load: consume on success, onError
 * on failure.
 */
package com.fenlezo.android.framework.data;

/**
 * Receives the result of a {@link DataRequest}, on the main thread or the request's handler.
 */
public interface IConsumer {

	void consume(Object data);

	/**
	 * path is the requested URL ("http.get") or the request type.
	 */
	void onError(String path, Throwable cause);
}

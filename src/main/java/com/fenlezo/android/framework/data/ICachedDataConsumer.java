/*
 * Callback that DataRequest.deliver invokes for the cached delivery of execute().
 */
package com.fenlezo.android.framework.data;

/**
 * Receives the cached result of a {@link DataRequest} before the fresh one; null when nothing is
 * cached.
 */
public interface ICachedDataConsumer {

	void consume(Object data);
}

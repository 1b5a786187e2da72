package com.fenlezo.android.framework.data;

/**
 * Cache policy of a {@link DataRequest}; null means the default policy.
 */
public interface ICacheDecision {
}

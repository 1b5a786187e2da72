/*
 * Process-wide singleton reading and writing cached bodies through the configured Database,
 * fetched from DatabaseService on every call so the dpc table exists before use.
 */
package com.fenlezo.android.framework.store.impl;

import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.store.Database;

/**
 * Cached response bodies by key (URL), in the table dpc of Config.DB_NAME.
 */
public class CacheStore {

	private static CacheStore instance;

	public static synchronized CacheStore getInstance() {
		if (instance == null) {
			instance = new CacheStore();
		}
		return instance;
	}

	private Database database() {
		return ServiceManager.getDatabaseService().getDatabase(Config.DB_NAME);
	}

	/**
	 * Returns null when nothing is cached under key.
	 */
	public String get(String key) {
		// key is the primary key, so at most one row matches.
		return (String) database().queryFirst("SELECT value FROM dpc WHERE key = ?", key);
	}

	public void put(String key, String value) {
		// The short form clears any stored last-modified and expires values, since INSERT OR
		// REPLACE writes the whole row.
		put(key, value, null, null);
	}

	public void put(String key, String value, String lastModified, String expires) {
		// Replaces on the primary key: a second put for the same URL overwrites the first.
		database().execSql("INSERT OR REPLACE INTO dpc (key, value, last_modified, expires) VALUES (?, ?, ?, ?)",
				key, value, lastModified, expires);
	}

	/**
	 * The Last-Modified value stored with key, or null.
	 */
	public String getLastModified(String key) {
		return (String) database().queryFirst("SELECT last_modified FROM dpc WHERE key = ?", key);
	}
}

/*
 * Keeps each opened Database in a map keyed by name, so each name is opened once per service.
 */
package com.fenlezo.android.framework;

import com.fenlezo.android.framework.store.Database;

import java.util.HashMap;
import java.util.Map;

/**
 * One Database per name, opened on first use. Config.DB_NAME also holds the cache tables.
 */
public class DatabaseService {

	private final Map<String, Database> databases = new HashMap<String, Database>();

	/**
	 * Synchronized so two threads asking for the same new name share one Database and create its
	 * tables once.
	 */
	public synchronized Database getDatabase(String name) {
		Database database = databases.get(name);
		if (database == null) {
			database = new Database(name);
			// The dpc table used by CacheStore and the image table exist only in the configured
			// database; IF NOT EXISTS makes each open repeatable.
			if (name.equals(Config.DB_NAME)) {
				database.execute("CREATE TABLE IF NOT EXISTS dpc (key TEXT PRIMARY KEY, value TEXT, last_modified TEXT, expires TEXT)");
				database.execute("CREATE TABLE IF NOT EXISTS image (url TEXT PRIMARY KEY, data BLOB)");
			}
			databases.put(name, database);
		}
		return database;
	}
}

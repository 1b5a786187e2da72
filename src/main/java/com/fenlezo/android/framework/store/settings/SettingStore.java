/*
 * Singleton over the Application's default SharedPreferences for string values.
 */
package com.fenlezo.android.framework.store.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenlezo.android.framework.Application;

/**
 * String settings kept in the application's default SharedPreferences.
 */
public class SettingStore {

	private static SettingStore instance;

	public static synchronized SettingStore getInstance() {
		if (instance == null) {
			instance = new SettingStore();
		}
		return instance;
	}

	private SharedPreferences preferences() {
		// Looked up on every call, so it needs Application.onCreate to have run.
		return PreferenceManager.getDefaultSharedPreferences(Application.getInstance());
	}

	/**
	 * Returns "" when the key is missing.
	 */
	public String get(String key) {
		return get(key, "");
	}

	public String get(String key, String def) {
		// getString throws ClassCastException when the key holds a value that is not a string.
		return preferences().getString(key, def);
	}

	public void put(String key, String value) {
		// commit writes to disk synchronously on the calling thread.
		preferences().edit().putString(key, value).commit();
	}
}

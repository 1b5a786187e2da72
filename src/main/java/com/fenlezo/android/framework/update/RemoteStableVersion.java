/*
 * Data classes for the update entries parsed from the remote config JSON.
 */
package com.fenlezo.android.framework.update;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The update entries ("partners") of the remote config.
 */
public class RemoteStableVersion {

	public static class Partner {

		public int versionCode;

		/** A mandatory update. */
		public boolean forceUpdate;

		/** Release notes, line breaks written as a literal backslash-n. */
		public String description;

		/** Where the APK is downloaded from. */
		public String url;

		/**
		 * versionCode and url are required and throw JSONException when missing; forceUpdate
		 * defaults to false and description to an empty string.
		 */
		Partner(JSONObject json) throws JSONException {
			versionCode = json.getInt("versionCode");
			forceUpdate = json.optBoolean("forceUpdate");
			description = json.optString("description");
			url = json.getString("url");
		}
	}
}

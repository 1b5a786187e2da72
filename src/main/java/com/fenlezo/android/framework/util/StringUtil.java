/*
 * Static helpers: a null-or-empty test, reading a whole stream as UTF-8 text, a connectivity check
 * and a String.format pass-through.
 */
package com.fenlezo.android.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Reads the stream to its end as UTF-8 and closes it.
	 */
	public static String readStream(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads in 4 KB chunks until read returns -1, so a 10,000-byte stream needs at least
			// three reads.
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			is.close();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, reported as null, counts as unavailable, as does one that exists but
		// is not connected.
		return info != null && info.isConnected();
	}

	public static String format(String format, Object... args) {
		return String.format(format, args);
	}
}

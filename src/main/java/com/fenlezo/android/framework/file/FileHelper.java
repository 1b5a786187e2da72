/*
 * Maps a file name to a MIME type, as used to open downloaded files such as update APKs.
 */
package com.fenlezo.android.framework.file;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class FileHelper {

	/**
	 * MIME type from the file's extension, null when unknown.
	 */
	public static String getMimeType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// Case-insensitive, e.g. app.APK gives apk; a name without a dot gives an empty extension.
		String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
		// apk is answered without consulting MimeTypeMap.
		if ("apk".equals(ext)) {
			return "application/vnd.android.package-archive";
		}
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
	}
}

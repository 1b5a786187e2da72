/*
 * Hashes text to MD5 hex; a null text or any other failure comes back as IllegalStateException.
 */
package com.fenlezo.android.framework.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {

	/**
	 * @return the MD5 of the UTF-8 bytes as 32 lower-case hex digits
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// %032x restores the leading zeros that BigInteger drops.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

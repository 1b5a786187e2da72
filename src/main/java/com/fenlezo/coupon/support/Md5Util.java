/*
 * Turns a string into its MD5 hash as 32 lowercase hex characters, or null if hashing fails.
 */
package com.fenlezo.coupon.support;

public class Md5Util {

	/**
	 * 对明码字符串进行md5加密
	 */
	public static String md5(String str) {
		char hexDigits[] = {
				'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
				'c', 'd', 'e', 'f'
		};
		try {
			final java.security.MessageDigest messageDigest = java.security.MessageDigest
					.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input hashes as that
			// encoding's bytes.
			messageDigest.update(str.getBytes());
			final byte[] md = messageDigest.digest();
			final char[] temp = new char[32];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte b = md[i];
				// The & 0xf drops the sign bits a negative byte keeps after promotion: 0xAB
				// becomes 0xFFFFFFAB, >>> 4 then & 0xf gives a, and the next line gives b.
				temp[k++] = hexDigits[b >>> 4 & 0xf];
				temp[k++] = hexDigits[b & 0xf];
			}
			return new String(temp);
		} catch (Exception e) {
			Logger.logError(e);
			return null;
		}
	}
}

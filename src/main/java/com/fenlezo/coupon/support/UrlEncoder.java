/*
 * Percent-encodes a string for a URL: a fixed set of ASCII characters becomes their escapes, other
 * ASCII passes through unchanged, and each non-ASCII char is written as the UTF-8 bytes of that
 * single UTF-16 unit.
 */
package com.fenlezo.coupon.support;

public class UrlEncoder {
	public static String toHex(byte b) {
		String result = null;
		try {
			// OR-ing in 0xFFFFFF00 forces exactly eight hex digits, so substring(6) leaves two:
			// 0x0A gives ffffff0a and then 0a, in lowercase.
			result = Integer.toHexString(b & 0xFF | 0xFFFFFF00)
					.substring(6);
		} catch (Exception ex) {
		}
		return result;
	}

	public static String encodeChar(char c) {
		StringBuffer buffer = new StringBuffer();

		// ASCII stays as is; 0x80 to 0x7FF takes two bytes and higher values three, so é (0xE9)
		// gives %c3%a9.
		if (c < 0x80) {
			buffer.append(c);
		} else if (c < 0x800) {
			buffer.append("%" + toHex((byte) (0xC0 | (c >> 6))));
			buffer.append("%" + toHex((byte) (0x80 | (c & 0x3F))));
		} else {
			buffer.append("%" + toHex((byte) (0xE0 | (c >> 12))));
			buffer.append("%" + toHex((byte) (0x80 | ((c >> 6) & 0x3F))));
			buffer.append("%" + toHex((byte) (0x80 | (c & 0x3F))));
		}
		return buffer.toString();
	}

	public static String encode(String str) {
		// Null encodes to an empty string, not to null.
		if (str == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);

			// The escapes mix lower- and uppercase hex, such as %3c beside %7E and %2F; both
			// decode the same.
			switch (c) {
			case ' ':
				buffer.append("%20");
				break;
			case '<':
				buffer.append("%3c");
				break;
			case '>':
				buffer.append("%3e");
				break;
			case '#':
				buffer.append("%23");
				break;
			case '%':
				buffer.append("%25");
				break;
			case '{':
				buffer.append("%7b");
				break;
			case '}':
				buffer.append("%7d");
				break;
			case '\\':
				buffer.append("%5c");
				break;
			case '^':
				buffer.append("%5e");
				break;
			case '[':
				buffer.append("%5b");
				break;
			case ']':
				buffer.append("%5d");
				break;
			case '~':
				buffer.append("%7E");
				break;
			case '+':
				buffer.append("%2b");
				break;
			case '/':
				buffer.append("%2F");
				break;
			case '.':
				buffer.append("%2E");
				break;
			case '&':
				buffer.append("%26");
				break;
			case '\'':
				buffer.append("%27");
				break;
			default:
				// Unlisted ASCII, including letters, digits, '?', '=' and '"', is appended
				// unescaped.
				if (c < 0x80) {
					buffer.append(str.charAt(i));
				} else {
					buffer.append(encodeChar(c));
				}
			}
		}
		return buffer.toString();
	}
}

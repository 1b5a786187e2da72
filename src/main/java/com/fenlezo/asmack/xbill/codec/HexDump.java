package com.fenlezo.asmack.xbill.codec;

/**
 * Utility class for generating hexdumps.
 * 
 */
public class HexDump {

	private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

	/**
	 * Dumps a byte array into a String in a human-readable format.
	 */
	public static String dump(String what, byte [] array, int offset, int length) {
		StringBuffer sb = new StringBuffer();
		int i, j;

		sb.append(length + "b");
		if (what != null) {
			sb.append(" (" + what + ")");
		}
		sb.append(':');

		// This is the tab stop after the header: add 8, then round down to a multiple of 8.
		// Example: "16b:" is 4 chars, so 12 rounds down to 8.
		int lead = 8 + sb.toString().length();
		lead = lead & ~7;
		sb.append('\t');

		// Each byte takes 3 chars; with lead 8, perLine is 24.
		int perLine = (80 - lead) / 3;
		for (i = 0; i < length; i++) {
			if (i != 0 && (i % perLine) == 0) {
				sb.append('\n');
				for (j = 0; j < (lead / 8); j++) {
					sb.append('\t');
				}
			}
			int b = array[i+offset];
			// Map the signed byte to 0..255 before splitting it into nibbles.
			if (b < 0)
				b += 256;
			sb.append(HEX_CHARS[b >> 4]);
			sb.append(HEX_CHARS[b & 0xF]);
			sb.append(' ');
		}
		sb.append('\n');
		return sb.toString();
	}

	/**
	 * Dumps a byte array into a String in a human-readable format.
	 */
	public static String dump(String what, byte [] array) {
		return dump(what, array, 0, array.length);
	}

}

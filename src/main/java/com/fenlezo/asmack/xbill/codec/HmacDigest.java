package com.fenlezo.asmack.xbill.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Compute a HMAC digest
 * 
 */
public class HmacDigest {

	private byte[] ipad, opad;
	MessageDigest digest;

	private void initKey(byte[] key) {
		int i;
		// SHA-384 and SHA-512 hash 128-byte blocks; the other digests hash 64-byte blocks.
		int blockLength = digest.getAlgorithm().matches("(?i)SHA-?(384|512).*") ? 128 : 64;

		// Keys longer than the block are hashed first, as HMAC requires; the reset leaves
		// the digest empty so ipad starts a fresh hash.
		if (key.length > blockLength) {
			key = digest.digest(key);
			digest.reset();
		}

		ipad = new byte[blockLength];
		opad = new byte[blockLength];

		for (i=0; i<key.length; i++) {
			ipad[i] = (byte)(key[i] ^ 0x36);
			opad[i] = (byte)(key[i] ^ 0x5C);
		}

		// Key bytes past the end count as zero, so the pad is just the constant.
		for (; i<blockLength; i++) {
			ipad[i] = 0x36;
			opad[i] = 0x5C;
		}

		// The inner hash starts primed with ipad; update() and finish() rely on this.
		digest.update(ipad);
	}

	/**
	 * Computes an HMAC digest using the specified digest and key
	 *
	 * @param algorithm The underlying hash function
	 * @param key The HMAC key
	 */
	public HmacDigest(String algorithm, byte[] key) {
		try {
			digest = MessageDigest.getInstance(algorithm);
		}
		catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException("unknown digest algorithm " +
				algorithm);
		}
		initKey(key);
	}

	/**
	 * Updates the digest with the bytes from the passed in array
	 */
	public void update(byte[] b, int start, int n) {
		digest.update(b, start, n);
	}

	/**
	 * Updates the digest with the bytes from the passed in array
	 */
	public void update(byte[] b) {
		digest.update(b);
	}

	/**
	 * Returns the HMAC value
	 */
	public byte [] finish() {
		// The result is the outer hash of opad followed by the inner hash. The digest is left
		// empty, not primed with ipad, so call reset() before the next message.
		byte[] output = digest.digest();
		digest.reset();
		digest.update(opad);
		return digest.digest(output);
	}

	/**
	 * Returns true if the input has the same HMAC as this digest
	 */
	public boolean verify(byte [] input) {
		return Arrays.equals(input, finish());
	}

	/**
	 * Resets the HMAC.  The key is retained for reuse.
	 */
	public void reset() {
		digest.reset();
		digest.update(ipad);
	}
}

package com.adsmogo.encryption;

/** SHA-1 digest as lower-case hex. */
public final class SHA1 {
	public static String SHA(String text) {
		// Uses MD5's hex helper; only the algorithm name differs.
		return MD5.Hex.digest("SHA-1", text);
	}
}

/*
 * Hashes the text's UTF-8 bytes and hex-encodes them. Hex.digest also serves SHA1 with another
 * algorithm name.
 */
package com.adsmogo.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 digest as lower-case hex. */
public final class MD5 {
	public static String MD5Encode(String text) {
		return Hex.digest("MD5", text);
	}

	static final class Hex {
		static String digest(String algorithm, String text) {
			try {
				byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
				StringBuilder sb = new StringBuilder();
				for (byte x : d)
					sb.append(String.format("%02x", x & 0xff));
				return sb.toString();
			} catch (Exception e) {
				// An unknown algorithm or a null text gives "" rather than an exception.
				return "";
			}
		}
	}
}

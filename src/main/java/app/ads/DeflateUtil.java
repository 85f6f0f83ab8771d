/*
 * Compresses a string's bytes, taken in the given encoding, with a default zlib Deflater into a
 * byte array, and records the compressed length in the shared static totalBytes.
 */
package app.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

/**
 *  用 Deflater 压缩字符串，totalBytes 记录压缩后的字节数
 */

public final class DeflateUtil {
	public static int totalBytes = 0;

	public static byte[] compress(String input, String enc) throws IOException {
		// When StringUtil.isEmpty holds, returns null and leaves totalBytes as it was.
		if(StringUtil.isEmpty(input)){
			return null;
		}
		Deflater compresser = new Deflater();
		compresser.setInput(input.getBytes(enc));
		compresser.finish();

		ByteArrayOutputStream bos = null;
		byte[] buf = new byte[8192];
		// Reset on every call, so totalBytes holds only the length from the latest compression.
		totalBytes = 0;
		try {
			bos = new ByteArrayOutputStream();

			while (!compresser.finished()) {
				int n = compresser.deflate(buf);
				totalBytes += n;
				bos.write(buf, 0, n);
			}
			compresser.end();
		} finally {
			if (null != bos) {
				bos.close();
			}
		}
		return bos.toByteArray();
	}

}

/*
 * Stand-in server helpers (not part of the app): query parameters, JSON text and data files.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Util {
	private Util() {
	}

	/** A query (or form body) parameter, URL-decoded, or null. */
	public static String param(String query, String name) {
		if (query == null)
			return null;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name))
				return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
		}
		return null;
	}

	/** A flat JSON object from name, value pairs (strings quoted, others as they are). */
	public static String json(Object... pairs) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			if (i > 0)
				sb.append(',');
			sb.append(quote(String.valueOf(pairs[i]))).append(':');
			Object v = pairs[i + 1];
			sb.append(v instanceof String ? quote((String) v) : String.valueOf(v));
		}
		return sb.append('}').toString();
	}

	public static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	public static byte[] read(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}
}

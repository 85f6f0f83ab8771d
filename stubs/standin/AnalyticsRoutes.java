/*
 * Stand-in server routes of the analytics area (not part of the app): the online-config endpoint answers
 * the parameters of data/analytics/online_params.json; the log endpoint accepts a JSON log (deflated when
 * the request says Content-Encoding: deflate) and refuses anything else. The server records both.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class AnalyticsRoutes {
	private AnalyticsRoutes() {
	}

	public static void register(StandInServer s) {
		s.route("/check_config_update", request -> {
			String params = new String(Util.read(new File(s.data, "analytics/online_params.json")), StandardCharsets.UTF_8);
			return StandInServer.Response.text("application/json", "{\"online_params\":" + params + "}");
		});
		s.route("/app_logs", request -> {
			byte[] body = request.body;
			List<String> encoding = request.headers.get("Content-Encoding");
			if (encoding != null && encoding.contains("deflate"))
				body = inflate(body);
			String text = body == null ? "" : new String(body, StandardCharsets.UTF_8).trim();
			if (!"POST".equals(request.method) || !text.startsWith("{") || !text.endsWith("}"))
				return StandInServer.Response.of(400, "text/plain", "not a JSON log".getBytes(StandardCharsets.UTF_8));
			return StandInServer.Response.text("application/json", "{\"success\":\"ok\"}");
		});
	}

	/** The inflated bytes, or null when they are not deflated data. */
	public static byte[] inflate(byte[] data) {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
					return null;
				out.write(buf, 0, n);
			}
		} catch (DataFormatException e) {
			return null;
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}
}

/*
 * Stand-in server routes (not part of the app) for the update area: the update check answers the newer
 * version of data/update/update.json when the request's version code is older, and /apk/<name> serves a
 * stand-in file of that name (not a real APK).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateRoutes {
	private UpdateRoutes() {
	}

	public static void register(StandInServer s) {
		s.route("/update", req -> {
			try {
				return answer(s, req);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		});
		s.route("/apk/", req -> {
			StringBuilder body = new StringBuilder();
			while (body.length() < 64 * 1024)
				body.append("stand-in package ").append(req.path).append('\n');
			return StandInServer.Response.text("application/vnd.android.package-archive", body.toString());
		});
	}

	private static StandInServer.Response answer(StandInServer s, StandInServer.Request req)
			throws IOException, JSONException {
		JSONObject latest = new JSONObject(new String(Util.read(new File(s.data, "update/update.json")),
				StandardCharsets.UTF_8));
		String vc = req.param("vc");
		if (vc == null || Integer.parseInt(vc) >= latest.getInt("versionCode"))
			return StandInServer.Response.text("application/json", "{}");
		latest.put("download_url", "http://" + req.host + "/apk/" + req.param("pkg") + "-"
				+ latest.getString("version") + ".apk");
		return StandInServer.Response.text("application/json", latest.toString());
	}
}

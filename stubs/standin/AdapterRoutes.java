/*
 * Stand-in server routes (not part of the app) for the S2S and public custom networks. GET /s2s/ad?nid=
 * answers the XML reply data/adapters1/s2s/<nid>.xml and GET /custom/ad?nid= the JSON ad
 * data/adapters1/custom/<nid>.json, with "{host}" replaced by the request's host (404 for a nid
 * without a file); /custom/img/ serves the ad image, /custom/video/ a stand-in video file (not a real
 * video), /lmitst/ad?key= the API interstitial's page with the key in its link (an empty page, its no-fill
 * answer, for a key containing "noad"); the report URLs (impressions, clicks, downloads,
 * re-impressions, reports) answer "ok". Every request is recorded.
 */
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;

public final class AdapterRoutes {
	private AdapterRoutes() {
	}

	public static void register(StandInServer s) {
		s.route("/s2s/ad", r -> reply(s, r, "s2s/", ".xml", "text/xml; charset=utf-8"));
		s.route("/custom/ad", r -> reply(s, r, "custom/", ".json", "application/json; charset=utf-8"));
		s.route("/custom/img/", r -> StandInServer.Response.of(200, "image/png",
				Util.read(new File(s.data, "adapters1/ad.png"))));
		s.route("/custom/video/", r -> StandInServer.Response.of(200, "video/mp4",
				("stand-in video " + r.path).getBytes(StandardCharsets.UTF_8)));
		s.route("/lmitst/ad", r -> {
			String key = r.param("key");
			if (NetworkRoutes.noFill(key))
				return StandInServer.Response.text("text/html; charset=utf-8", "");
			String page = new String(Util.read(new File(s.data, "adapters1/lm_interstitial.html")), StandardCharsets.UTF_8);
			return StandInServer.Response.text("text/html; charset=utf-8",
					page.replace("{host}", r.host).replace("{key}", java.net.URLEncoder.encode(key, "UTF-8")));
		});
		for (String report : new String[] { "/s2s/", "/custom/", "/lmitst/" })
			s.route(report, r -> StandInServer.Response.text("text/plain", "ok"));
	}

	private static StandInServer.Response reply(StandInServer s, StandInServer.Request r, String dir, String ext,
			String type) throws java.io.IOException {
		String nid = r.param("nid");
		File file = new File(s.data, "adapters1/" + dir + nid + ext);
		if (nid == null || !nid.matches("[A-Za-z0-9_-]+") || !file.isFile())
			return StandInServer.Response.of(404, "text/plain", "no ad".getBytes(StandardCharsets.UTF_8));
		String text = new String(Util.read(file), StandardCharsets.UTF_8).replace("{host}", r.host);
		return StandInServer.Response.text(type, text);
	}
}

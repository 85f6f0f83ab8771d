/*
 * Stand-in server routes (not part of the app) for the ad-mediation core: the config server
 * (GET /config?appid&adtype: the JSON file <appid>_<adtype>.json, else <appid>.json, of
 * stubs/standin/data/banner/, 404 for an app key without one) and the count server (impressions
 * /exmet, clicks /clk..., network requests /req, audience /audience, crash reports /crash), which
 * answers "ok"; every request is recorded.
 */
package standin;

import java.io.File;

public final class BannerRoutes {
	private BannerRoutes() {
	}

	public static void register(StandInServer s) {
		s.route("/config", r -> {
			String appid = r.param("appid");
			File typed = new File(s.data, "banner/" + appid + "_" + r.param("adtype") + ".json");
			File file = typed.isFile() ? typed : new File(s.data, "banner/" + appid + ".json");
			if (appid == null || !appid.matches("[A-Za-z0-9_-]+") || !file.isFile())
				return StandInServer.Response.of(404, "text/plain", "no config".getBytes());
			return StandInServer.Response.of(200, "application/json; charset=utf-8", Util.read(file));
		});
		for (String count : new String[] { "/exmet", "/clk", "/req", "/audience", "/crash" })
			s.route(count, r -> StandInServer.Response.text("text/plain", "ok"));
	}
}

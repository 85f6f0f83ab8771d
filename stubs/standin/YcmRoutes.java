/*
 * Stand-in server routes (not part of the app) for the rich-media sub-SDK's ad server (ycm.example):
 * ads from data/ycm/ad-<appid>-<type>.json or ad-<type>.json with a fresh ad id, the config, the creative
 * files, and plain "ok" for tracks, third-party tracks, speed and location reports (the server records them).
 */
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class YcmRoutes {
	private static final AtomicInteger ids = new AtomicInteger();

	private YcmRoutes() {
	}

	public static void register(StandInServer s) {
		File dir = new File(s.data, "ycm");
		s.route("/ycm/ad", r -> {
			String type = String.valueOf(r.param("type"));
			File f = new File(dir, "ad-" + r.param("appid") + "-" + type + ".json");
			if (!f.isFile())
				f = new File(dir, "ad-" + type + ".json");
			if (!f.isFile())
				return StandInServer.Response.text("application/json", "{}");
			String body = new String(Util.read(f), StandardCharsets.UTF_8).replace("{{adid}}",
					type + "-" + ids.incrementAndGet());
			return StandInServer.Response.text("application/json", body);
		});
		s.route("/ycm/config", r -> StandInServer.Response.of(200, "application/json", Util.read(new File(dir, "config.json"))));
		s.route("/ycm/creative/", r -> {
			File f = new File(dir, r.path.substring("/ycm/".length()));
			if (!f.isFile())
				return null;
			String name = f.getName();
			String type = name.endsWith(".html") ? "text/html; charset=utf-8"
					: name.endsWith(".gif") ? "image/gif" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
			return StandInServer.Response.of(200, type, Util.read(f));
		});
		for (String path : new String[] { "/ycm/track", "/ycm/thd", "/ycm/speed", "/ycm/lbs", "/ycm/test" })
			s.route(path, r -> StandInServer.Response.text("text/plain; charset=utf-8", "ok"));
	}
}

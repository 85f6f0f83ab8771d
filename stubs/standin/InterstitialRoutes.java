/*
 * Stand-in routes (not part of the app) for the interstitial area: information-flow ad lists, ads and
 * reports (data/interstitial/infoflow.tsv: keyword, adid, title, description, link, video a line),
 * video ad files, and the interstitial and splash counts and trackers (a splash exposure of an app key
 * that starts with "busy" is answered 503).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class InterstitialRoutes {
	private InterstitialRoutes() {
	}

	public static void register(StandInServer s) {
		File dir = new File(s.data, "interstitial");
		StandInServer.Route ok = r -> StandInServer.Response.text("text/plain", "ok");
		// /adlist/315/{keyword}/{type}/2/{device}/{w}/{h}/{pageSize}/{video}: the keyword's ads, pageSize at most
		s.route("/adlist/", r -> {
			String[] p = r.path.split("/");
			StringBuilder sb = new StringBuilder("{\"ads\":[");
			int n = 0;
			for (String[] ad : ads(dir))
				if (ad[0].equals(p[3]) && n < Integer.parseInt(p[9]))
					sb.append(n++ > 0 ? "," : "").append(Util.json("adid", ad[1], "title", ad[2], "video", ad[5]));
			return StandInServer.Response.text("application/json", sb.append("]}").toString());
		});
		// /adinfo/315/{appid}/{adid}
		s.route("/adinfo/", r -> {
			String id = r.path.substring(r.path.lastIndexOf('/') + 1);
			for (String[] ad : ads(dir))
				if (ad[1].equals(id))
					return StandInServer.Response.text("application/json", Util.json("adid", ad[1], "title", ad[2],
							"desc", ad[3], "img", "http://cfg.infoflow.example/img/" + ad[1] + ".png", "link", ad[4],
							"video", ad[5], "aurl", "http://cfg.infoflow.example/audience/" + ad[1]));
			return null;
		});
		s.route("/adshow/", ok);
		s.route("/audience/", ok);
		s.route("/itst/", ok);
		// a video ad's file: a few bytes made from its path
		s.route("/video/", r -> StandInServer.Response.of(200, "video/mp4", ("video " + r.path).getBytes(StandardCharsets.UTF_8)));
		s.route("/splash/", ok);
		s.route("/splash/exmet/", r -> r.path.startsWith("/splash/exmet/busy")
				? StandInServer.Response.of(503, "text/plain", new byte[0]) : ok.answer(r));
	}

	private static List<String[]> ads(File dir) throws IOException {
		List<String[]> out = new ArrayList<>();
		for (String line : new String(Util.read(new File(dir, "infoflow.tsv")), StandardCharsets.UTF_8).split("\n"))
			if (!line.isEmpty())
				out.add(line.split("\t", -1));
		return out;
	}
}

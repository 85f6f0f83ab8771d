/*
 * Stand-in server routes (not part of the app) for the per-network API adapters of
 * com.adsmogo.adapters.api: each network's ad endpoint answers from the request itself (its key, ids and
 * sizes), and every ping, click, landing page and image under /net/ answers "ok" so that a run shows that
 * it arrived. A key that contains "noad" gets the network's no-fill answer; words in the key pick the
 * kind of ad or click ("text", "dl" download, "tel" call, "sms", "market").
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TreeMap;

public final class NetworkRoutes {
	private NetworkRoutes() {
	}

	public static void register(StandInServer s) {
		s.route("/net/", r -> StandInServer.Response.text("text/plain", "ok"));
		s.route("/net/api/ad", NetworkRoutes::api);
		s.route("/net/axdxuxu/ad", NetworkRoutes::axdxuxu);
		s.route("/net/axdxuxu/event", r -> {
			String form = new String(r.body, StandardCharsets.UTF_8);
			boolean ok = Util.param(form, "evttype") != null && Util.param(form, "reqid") != null;
			return json(Util.json("result", ok ? "0" : "1"));
		});
		s.route("/net/axdxwxo/ad", NetworkRoutes::axdxwxo);
		s.route("/ad/", NetworkRoutes::adfonic);
		s.route("/net/fxrxaxcxtxaxl/ad", NetworkRoutes::fxrxaxcxtxaxl);
		s.route("/net/sxmxaxaxtxo/ad", r -> {
			String space = r.param("adspace");
			if (noFill(space) || empty(r.param("pub")))
				return html("<html><body>no ad</body></html>");
			return html(link(r, "sxmxaxaxtxo", space, img(r, "320", "50")));
		});
		s.route("/net/lxmxmxoxb/ad", NetworkRoutes::lxmxmxoxb);
		s.route("/net/anmob/ad", r -> {
			String key = r.param("key");
			if (noFill(key))
				return json(Util.json("status", "1"));
			return json(Util.json("status", "0", "html",
					link(r, "anmob", key, img(r, r.param("w"), r.param("h")))));
		});
		s.route("/net/beijing/ad", NetworkRoutes::beijing);
		s.route("/net/baidu/ad", r -> {
			String key = r.param("key");
			if (noFill(key))
				return StandInServer.Response.of(204, "text/plain", new byte[0]);
			return json(Util.json("act", key.contains("dl") ? 2 : 1, "appname", "App " + key, "html",
					link(r, "baidu", key, img(r, "100%", "100%")), "clklogurl", base(r) + "/net/baidu/clklog"));
		});
		s.route("/net/baidu/clklog", r -> StandInServer.Response.text("text/plain", "logged " + r.param("url")));
		s.route("/net/leadbolt/ad", r -> {
			String section = r.param("section_id");
			if (noFill(section) || empty(r.param("secret")))
				return html("");
			return html(link(r, "leadbolt", section, img(r, r.param("w"), r.param("h"))));
		});
		s.route("/net/mobfox/request", NetworkRoutes::mobfox);
		s.route("/net/mojiva/ad", r -> {
			String zone = r.param("zone");
			if (empty(zone))
				return html("<!-- invalid params -->");
			if (noFill(zone))
				return html("");
			return html("<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><body>"
					+ link(r, "mojiva", zone, img(r, r.param("size_x"), r.param("size_y"))) + "</body></html>");
		});
	}

	private static StandInServer.Response api(StandInServer.Request r) {
		if (!"mogo_sdk".equals(header(r, "MOGO_API_AUTHKEY")) || empty(header(r, "MOGO_API_SIGNATURE")))
			return StandInServer.Response.of(401, "text/plain", "unsigned".getBytes(StandardCharsets.UTF_8));
		String kind = r.param("kind");
		if (noFill(kind) || empty(r.param("appid")))
			return json(Util.json("adtype", 0));
		return json(Util.json("adtype", kind.contains("text") ? 3 : 1, "link", click(r, "api", kind), "img",
				base(r) + "/net/img/320x50.png", "text", "Ad " + kind + " for " + r.param("appid")));
	}

	private static StandInServer.Response axdxuxu(StandInServer.Request r) {
		String appid = r.param("appid");
		if (noFill(appid) || empty(r.param("sign")))
			return json(Util.json("result", "1"));
		String type = clickType(appid, "1");
		String content = type.equals("3") ? "4000" + digits(appid) : type.equals("4") ? "4000" + digits(appid)
				+ ",Ad " + appid : type.equals("2") ? base(r) + "/net/axdxuxu/" + appid + ".apk" : click(r, "axdxuxu", appid);
		return json(Util.json("result", "0", "html", link(r, "axdxuxu", appid, img(r, r.param("w"), r.param("h"))),
				"clicktype", type, "clickcontent", content, "reqid", "req-" + r.param("ts"), "adid", "ad-" + appid));
	}

	private static StandInServer.Response axdxwxo(StandInServer.Request r) {
		String key = r.param("key");
		if (noFill(key))
			return json(Util.json("status", "noad"));
		String beacons = Util.quote(base(r) + "/net/axdxwxo/show?n=1&key=" + key) + ","
				+ Util.quote(base(r) + "/net/axdxwxo/show?n=2&key=" + key);
		return json(Util.json("status", "ok", "html", img(r, r.param("w"), r.param("h")), "clickurl",
				click(r, "axdxwxo", key), "showbeaconurl", list(beacons), "clickbeaconurl",
				list(Util.quote(base(r) + "/net/axdxwxo/clk?key=" + key))));
	}

	private static StandInServer.Response adfonic(StandInServer.Request r) {
		if (!r.host.equals("adfonic.net"))
			return null;
		String key = r.path.substring("/ad/".length());
		if (noFill(key))
			return html("");
		return html("<!-- ad " + key + " -->" + link(r, "adfonic", key, img(r, "320", "50")));
	}

	private static StandInServer.Response fxrxaxcxtxaxl(StandInServer.Request r) {
		String key = r.param("key");
		if (noFill(key))
			return json(Util.json("status", "noad"));
		return json(Util.json("status", "ok", "html", link(r, "fxrxaxcxtxaxl", key, img(r, r.param("w"), r.param("h"))),
				"beacon", base(r) + "/net/fxrxaxcxtxaxl/beacon?key=" + key, "adclicktype",
				key.contains("dl") ? "2" : key.contains("market") ? "3" : key.contains("tel") ? "4" : "1", "adclickurl1", click(r, "fxrxaxcxtxaxl", key),
				"adclickurl2", "market://details?id=" + key, "adclickurl3", "tel:4000" + digits(key)));
	}

	private static StandInServer.Response lxmxmxoxb(StandInServer.Request r) {
		String key = r.param("key");
		if (noFill(key))
			return json(Util.json("statuscode", 204));
		return json(Util.json("statuscode", 200, "type", key.contains("text") ? 3 : 2, "clickurl",
				click(r, "lxmxmxoxb", key), "imgurl", base(r) + "/net/img/" + r.param("w") + "x" + r.param("h") + ".png",
				"txt", "Ad " + key));
	}

	/** Checks the signature: MD5 of the sorted "name=value" pairs joined by '&', followed by the key. */
	private static StandInServer.Response beijing(StandInServer.Request r) throws java.io.IOException {
		TreeMap<String, String> params = new TreeMap<>();
		for (String pair : r.query == null ? new String[0] : r.query.split("&")) {
			String name = pair.split("=", 2)[0];
			if (!name.equals("sign"))
				params.put(name, r.param(name));
		}
		StringBuilder sb = new StringBuilder();
		for (String name : params.keySet())
			sb.append(sb.length() == 0 ? "" : "&").append(name).append('=').append(params.get(name));
		String appid = r.param("appid");
		if (!md5(sb + r.param("key")).equals(r.param("sign")))
			return json(Util.json("status", "101"));
		if (noFill(appid))
			return json(Util.json("status", "102"));
		boolean text = appid.contains("text");
		String pings = Util.quote(base(r) + "/net/beijing/show?appid=" + appid);
		return json(Util.json("status", "100", "ad_type", text ? 2 : 1, "url", click(r, "beijing", appid), "img",
				base(r) + "/net/img/" + r.param("aw") + "x" + r.param("ah") + ".png", "iconurl",
				base(r) + "/net/img/44x44.png", "adtext", "Ad " + appid, "backgroundcolor", "ffffff", "body", "",
				"display_count", list(pings), "click_count", list(Util.quote(base(r) + "/net/beijing/clk?appid=" + appid))));
	}

	private static StandInServer.Response mobfox(StandInServer.Request r) {
		String pid = r.param("pid");
		if (noFill(pid))
			return StandInServer.Response.text("text/xml", "<response type=\"noAd\"/>");
		return StandInServer.Response.text("text/xml", "<response type=\"textAd\"><htmlString><![CDATA["
				+ link(r, "mobfox", pid, img(r, r.param("w"), r.param("h"))) + "]]></htmlString><clickurl>"
				+ click(r, "mobfox", pid).replace("&", "&amp;") + "</clickurl><clicktype>"
				+ (pid.contains("ext") ? "external" : "inapp") + "</clicktype></response>");
	}

	static String header(StandInServer.Request r, String name) {
		java.util.List<String> v = r.headers.get(name);
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static boolean noFill(String key) {
		return empty(key) || key.contains("noad");
	}

	/** Click kind named in the key: 2 download, 3 call, 4 message, else the given default. */
	static String clickType(String key, String other) {
		return key.contains("dl") ? "2" : key.contains("tel") ? "3" : key.contains("sms") ? "4" : other;
	}

	static String digits(String s) {
		String d = s.replaceAll("\\D", "");
		return d.isEmpty() ? "0" : d;
	}

	static String base(StandInServer.Request r) {
		return "http://" + r.host;
	}

	static String click(StandInServer.Request r, String net, String id) {
		return base(r) + "/net/" + net + "/click?id=" + id;
	}

	static String img(StandInServer.Request r, String w, String h) {
		return "<img width='" + w + "' height='" + h + "' src='" + base(r) + "/net/img/" + w + "x" + h + ".png'/>";
	}

	static String link(StandInServer.Request r, String net, String id, String inner) {
		return "<a href='" + click(r, net, id) + "'>" + inner + "</a>";
	}

	/** A JSON array of the given quoted items, written as it is by Util.json. */
	static Object list(String items) {
		return new StringBuilder("[").append(items).append(']');
	}

	static StandInServer.Response json(String text) {
		return StandInServer.Response.text("application/json; charset=utf-8", text);
	}

	static StandInServer.Response html(String text) {
		return StandInServer.Response.text("text/html; charset=utf-8", text);
	}

	static String md5(String s) throws java.io.IOException {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new java.io.IOException(e);
		}
	}
}

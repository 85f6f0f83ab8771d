/*
 * Stand-in server routes for the app's content (not part of the app): the catalogue page, zip downloads, the
 * play gateway with the document it names, the media files, and the video platform's API (video info,
 * activation, error log). Data in stubs/standin/data/online: the catalogue page, whose links name the videos
 * that exist, and one sample video and picture that every download and stream is made from at request time.
 * Signatures are checked with the same (redacted placeholder) keys the app signs with.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class ContentRoutes {
	/** The keys WebPlayerView signs download URLs and gateway requests with. */
	static final String URL_SIGN_KEY = "YOUR_URL_SIGN_KEY", API_SIGN_KEY = "YOUR_API_SIGN_KEY";
	private static final String JSON = "application/json; charset=utf-8";

	private ContentRoutes() {
	}

	public static void register(StandInServer s) {
		File dir = new File(s.data, "online");
		s.route("/android/", r -> Response.text("text/html; charset=utf-8", page(dir)));
		s.route("/download/", r -> download(dir, r));
		s.route("/appgate_android.php", r -> gateway(dir, r));
		s.route("/live/", r -> {
			String vid = name(r.path, ".json");
			String media = "http://zhibo.videoapp.example/media/" + vid;
			return Response.text(JSON, "{\"data\":{\"streams\":[{\"url\":" + Util.quote(media + ".m3u8") + "},{\"url\":"
					+ Util.quote(media + ".mp4") + "}]}}");
		});
		s.route("/media/", r -> r.path.endsWith(".mp4")
				? Response.of(200, "video/mp4", Util.read(new File(dir, "sample.mp4"))) : null);
		s.route("/video/mobile.json", r -> {
			if (missing(r, "vid", "client_info", "appkey", "sign", "ts"))
				return Response.text(JSON, Util.json("err", "missing parameter", "errno", "100001"));
			String media = "http://oapi.56.com/media/" + r.param("vid");
			return Response.text(JSON, "{\"info\":{\"vid\":" + Util.quote(r.param("vid")) + ",\"rfiles\":[{\"type\":\"flv\","
					+ "\"url\":" + Util.quote(media + ".flv") + "},{\"type\":\"vga\",\"url\":" + Util.quote(media + ".mp4") + "}]}}");
		});
		s.route("/open_active.gif", r -> {
			Matcher m = Pattern.compile("\"appkey\":\"([^\"]+)\"").matcher(String.valueOf(r.param("client_info")));
			if (!m.find())
				return Response.of(400, "text/plain", new byte[0]);
			return Response.text(JSON, Util.json("errno", "000000", "api", "open_active", "appkey", m.group(1)));
		});
		s.route("/service/log.json", r -> Response.text(JSON, Util.json("errno", "000000")));
	}

	private static String page(File dir) throws IOException {
		return new String(Util.read(new File(dir, "index_n.html")), StandardCharsets.UTF_8);
	}

	/** Whether the catalogue page has an own (downloadable) video of this id. */
	private static boolean known(File dir, String id) throws IOException {
		return page(dir).contains("/app-play/" + id + "@babaxiong@");
	}

	/** GET /download/<id>.zip?_upt=<8 hex of md5(key&t&path)><t>: a zip of <id>.mp4 and <id>.png. */
	private static Response download(File dir, Request r) throws IOException {
		String id = name(r.path, ".zip"), upt = String.valueOf(r.param("_upt"));
		if (id == null || !known(dir, id))
			return null;
		if (upt.length() < 9 || !live(upt.substring(8))
				|| !md5(URL_SIGN_KEY + "&" + upt.substring(8) + "&" + r.path).substring(12, 20).equals(upt.substring(0, 8)))
			return Response.of(403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (String ext : new String[] { ".mp4", ".png" }) {
				zip.putNextEntry(new ZipEntry(id + ext));
				zip.write(Util.read(new File(dir, "sample" + ext)));
			}
		}
		return Response.of(200, "application/zip", out.toByteArray());
	}

	/** GET appgate_android.php?sign=md5(md5(vid)+"2345"+key+extime)&vid&extime: where and how to find the stream. */
	private static Response gateway(File dir, Request r) throws IOException {
		String vid = String.valueOf(r.param("vid")), t = String.valueOf(r.param("extime"));
		if (!live(t) || !md5(md5(vid) + "2345" + API_SIGN_KEY + t).equals(r.param("sign")))
			return Response.of(403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
		if (!known(dir, vid))
			return Response.text(JSON, Util.json("err", "no such video"));
		return Response.text(JSON, "{\"url\":" + Util.quote("http://zhibo.videoapp.example/live/" + vid + ".json")
				+ ",\"xpath\":[{\"type\":\"object\",\"name\":\"data\"},{\"type\":\"array\",\"name\":\"streams\"},"
				+ "{\"type\":\"string\",\"name\":\"url\"}],\"contains\":[\"zhibo\",\".mp4\"]}");
	}

	/** The last path segment without its extension, or null when it has another one. */
	private static String name(String path, String ext) {
		String last = path.substring(path.lastIndexOf('/') + 1);
		return last.endsWith(ext) ? last.substring(0, last.length() - ext.length()) : null;
	}

	/** Whether t (seconds) is a time not yet past. */
	private static boolean live(String t) {
		try {
			return Long.parseLong(t) >= System.currentTimeMillis() / 1000;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static boolean missing(Request r, String... names) {
		for (String n : names)
			if (r.param(n) == null)
				return true;
		return false;
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

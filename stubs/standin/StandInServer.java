/*
 * Stand-in server (not part of the app): one small HTTP server on 127.0.0.1:80 that answers every host the
 * code names. The JVM's jdk.net.hosts.file setting (stubs/hosts) points those hosts at this machine. Each
 * area's routes live in a class of this package named in ROUTE_CLASSES, with a static
 * register(StandInServer) method. Every request is recorded, and GET /_standin/requests lists them as JSON
 * lines (method, host, uri, body as ISO-8859-1 text), so a run or a test in any class loader can see what
 * arrived.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class StandInServer {
	/** One class per area; a class not written yet is skipped. */
	static final String[] ROUTE_CLASSES = { "standin.ContentRoutes", "standin.AnalyticsRoutes",
			"standin.BannerRoutes", "standin.InterstitialRoutes", "standin.AdapterRoutes",
			"standin.NetworkRoutes", "standin.YcmRoutes", "standin.UpdateRoutes" };

	/** The request as a route sees it. */
	public static final class Request {
		public final String method, host, path, query;
		public final byte[] body;
		public final Map<String, List<String>> headers;

		Request(HttpExchange ex, byte[] body) {
			method = ex.getRequestMethod();
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceAll(":\\d+$", "");
			path = ex.getRequestURI().getRawPath();
			query = ex.getRequestURI().getRawQuery();
			headers = ex.getRequestHeaders();
			this.body = body;
		}

		/** A query parameter, URL-decoded, or null. */
		public String param(String name) {
			return Util.param(query, name);
		}
	}

	/** The answer of a route. */
	public static final class Response {
		public int status = 200;
		public String type = "text/plain; charset=utf-8";
		public byte[] body = new byte[0];

		public static Response of(int status, String type, byte[] body) {
			Response r = new Response();
			r.status = status;
			r.type = type;
			r.body = body;
			return r;
		}

		public static Response text(String type, String text) {
			return of(200, type, text.getBytes(StandardCharsets.UTF_8));
		}
	}

	public interface Route {
		/** Returns null to pass the request on to a shorter prefix. */
		Response answer(Request request) throws IOException;
	}

	private static StandInServer running;
	private final TreeMap<String, Route> routes = new TreeMap<>();
	private final List<String> log = new ArrayList<>();
	/** The data folder beside the server (stubs/standin/data). */
	public final File data;

	private StandInServer(File data) {
		this.data = data;
	}

	/** Adds a route for every request whose path starts with prefix (the longest prefix wins). */
	public void route(String prefix, Route route) {
		routes.put(prefix, route);
	}

	/** Starts the server once per JVM; when port 80 is taken, one is already running. */
	public static synchronized void ensureStarted() throws IOException {
		if (running != null)
			return;
		StandInServer server = new StandInServer(new File(System.getProperty("standin.data", "stubs/standin/data")));
		for (String name : ROUTE_CLASSES) {
			try {
				Class.forName(name).getMethod("register", StandInServer.class).invoke(null, server);
			} catch (ClassNotFoundException e) {
				// that area's routes are not written yet
			} catch (ReflectiveOperationException e) {
				throw new IOException(e);
			}
		}
		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (BindException e) {
			running = server;
			return;
		}
		http.createContext("/", server::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		running = server;
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		Request req = new Request(ex, body);
		Response res = null;
		if (req.path.equals("/_standin/requests")) {
			StringBuilder sb = new StringBuilder();
			synchronized (log) {
				for (String line : log)
					sb.append(line).append('\n');
			}
			res = Response.text("text/plain; charset=utf-8", sb.toString());
		} else {
			synchronized (log) {
				log.add(Util.json("method", req.method, "host", req.host, "uri", ex.getRequestURI().getRawPath()
						+ (req.query == null ? "" : "?" + req.query), "body", new String(body, StandardCharsets.ISO_8859_1)));
			}
			for (Map.Entry<String, Route> e = routes.floorEntry(req.path); e != null && res == null; e = routes
					.lowerEntry(e.getKey())) {
				if (req.path.startsWith(e.getKey())) {
					try {
						res = e.getValue().answer(req);
					} catch (RuntimeException x) {
						res = Response.of(500, "text/plain", String.valueOf(x).getBytes(StandardCharsets.UTF_8));
					}
				}
			}
		}
		if (res == null)
			res = Response.of(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		ex.getResponseHeaders().set("Content-Type", res.type);
		ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(res.body);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** Runs the server until the process ends. */
	public static void main(String[] args) throws Exception {
		ensureStarted();
		Thread.currentThread().join();
	}
}

/*
 * Shows a web page that lists videos and drives downloads from it. setupView stacks a background
 * image, a JavaScript-enabled WebView and hidden loading and progress overlays, then loads the
 * page. The view registers as a VideoManager observer and pushes removals and the video list into
 * the page through javascript: URLs. startDownload signs a URL and starts a FileDownloadTask
 * guarded by the busy flag, while resolveVideoUrl and findUrlByType look up playable URLs from
 * remote JSON.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页播放
 *
 */
public final class WebPlayerView extends BaseLayout implements VideoListObserver {

	WebView webView;
	ProgressView progressView;
	LoadingView loadingView;

	public WebPlayerView(Context context) {
		super(context);
		// Registering in the constructor means onVideoRemoved is delivered for as long as this
		// view remains in the listeners list.
		VideoManager.getInstance().listeners.add(this);
	}

	public void setupView() {
		LocalImageView backgroundIv = new LocalImageView(getContext(), "webbackground.png");
		backgroundIv.setAlpha(120);
		backgroundIv.setLayoutParams(createLayoutParams(0, 0, 1, 1));
		this.addView(backgroundIv);
		// Children are added in drawing order: the web view sits above the background, and the two
		// overlays sit above both.
		webView = new WebView(getContext());
		webView.setBackgroundColor(0);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setLayoutParams(createLayoutParams(0, 0.05, 1, 0.90));
		this.addView(webView);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new PlayWebViewClient(this));
		loadingView = new LoadingView(getContext());
		loadingView.setLayoutParams(createLayoutParams(0, 0, 1, 1));
		this.addView(loadingView);
		loadingView.setVisibility(View.INVISIBLE);
		progressView = new ProgressView(getContext());
		progressView.setLayoutParams(createLayoutParams(0, 0, 1, 1));
		this.addView(progressView);
		progressView.setVisibility(View.INVISIBLE);
		// The current time as the v value makes each load a distinct URL, so a cached copy of the
		// page is not reused.
		webView.loadUrl("http://appweb.videoapp.example/android/index_n.html?v=" + System.currentTimeMillis());
	}

	public void setError() {
		// Replaces the page with an inline UTF-8 error message that carries a relative reload
		// link.
		webView.loadData("<html><head><meta charset='UTF-8'></head><body>网络错误，请检查下您的网络，然后点击链接：<a href='/app/refresh'>重新加载</a></body></html>", "text/html; charset=UTF-8", null);
	}

	@Override
	public void onVideoAdded(VideoInfo item) {

	}

	@Override
	public void onVideoRemoved(VideoInfo item) {
		// The base name is escaped by jsString so it lands in the script as a single-quoted
		// literal.
		webView.loadUrl("javascript:var videostr=" + jsString(String.valueOf(item.getBaseName())) + "; setDownload(videostr);");
	}

	private static String jsString(String value) {
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.append('\'').toString();
	}

	/**
	 * Set while a download is being started; startDownload clears it only when signing fails, so
	 * otherwise clearBusy must run before another download can start.
	 */
	boolean busy = false;

	static void clearBusy(WebPlayerView view) {
		view.busy = false;
	}

	// Passes the paths of all known videos to the page as a comma separated list.
	static void refreshVideoStates(WebPlayerView view) {
		String paths = "";
		for (VideoInfo item : VideoManager.getInstance().allVideos) {
			// Each name is prepended, so the list comes out reversed with a trailing comma: videos
			// a then b give "b,a,", and no videos give an empty string.
			paths = item.getBaseName() + "," + paths;
		}
		view.webView.loadUrl("javascript:var videostr=" + jsString(paths) + "; checkState(videostr);");
	}

	// Starts downloading the signed url unless a download is already being started.
	static void startDownload(WebPlayerView view, String url) {
		// A call made while busy returns silently without starting anything.
		if (!view.busy) {
			view.busy = true;
			if (signUrl(url) == null) {
				view.busy = false;
				return;
			}
			Context context = view.getContext();
			String signedUrl = signUrl(url);
			String localPath = FileUtil.getSdcardFilePath(view.getContext(), FileUtil.getFileName(url));
			String fileName = FileUtil.getFileName(url);
			// The task gets the file name without its last extension: clip.v1.zip gives clip.v1,
			// and a name with no dot is used whole.
			int dotIndex = fileName.lastIndexOf('.');
			FileDownloadTask task = new FileDownloadTask(context, signedUrl, localPath,
					dotIndex < 0 ? fileName : fileName.substring(0, dotIndex));
			task.unzipAfterDownload = true;
			// The listener receives the original unsigned url along with the task.
			DownloadCallback callback = new VideoDownloadListener(view, url, task);
			task.listeners.add(callback);
			task.execute(new String[0]);
		}
	}

	/**
	 * Returns the lowercase 32-char hex MD5 of the string's default-charset bytes, or null if
	 * hashing fails.
	 */
	private static String md5Hex(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] b = md.digest(message.getBytes());
			int i;
			StringBuffer buf = new StringBuffer();
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				// Adding 256 first maps negative bytes to 0..255. OR with 0x100 then forces three
				// hex digits, and substring(1, 3) keeps the last two, zero-padded: byte 10 becomes
				// 10a, kept as 0a.
				buf.append(Integer.toHexString(i | 0x100).substring(1, 3));
			}
			return buf.toString();
		} catch (Exception e) {
			return null;
		}
	}

	static String signUrl(String url) {
		try {
			URL u = new URL(url);
			String key = "YOUR_URL_SIGN_KEY";
			// Expiry is in Unix seconds, 1800 seconds after now.
			long t = System.currentTimeMillis() / 1000 + 1800;
			String filekey = u.getPath();
			String before = key + "&" + t + "&" + filekey;
			String ext = md5Hex(before);
			if (ext == null)
				return null;
			// The token is 8 hex chars from index 12 of the digest followed by the expiry: chars
			// abcdef01 with t 1000 give _upt=abcdef011000, joined with & when the url already has
			// a query.
			if (url.contains("?"))
				return url + "&_upt=" + ext.substring(12, 12 + 8) + t;
			else
				return url + "?_upt=" + ext.substring(12, 12 + 8) + t;
		} catch (Exception e) {
			e.printStackTrace();
			// A malformed URL returns null here, which startDownload treats as a failed start.
			return null;
		}
	}

	/**
	 * Returns the url of the first rfiles entry whose type matches ignoring case; otherwise it
	 * returns the last url seen that contains mp4, or null. A JSON error, such as an entry without
	 * a type, ends the scan and returns the mp4 url found so far.
	 */
	final String findUrlByType(String vid, String type) {
		String exurl = null;
		try {
			JSONObject root = ApiClient.fetchJson(getContext(), vid);
			JSONObject info;
			JSONArray rfiles;
			if (root != null && (info = root.getJSONObject("info")) != null
					&& (rfiles = info.getJSONArray("rfiles")) != null) {
				for (int i = 0; i < rfiles.length(); i++) {
					JSONObject object = rfiles.getJSONObject(i);
					String myType = object.getString("type");
					String url = object.getString("url");
					if (url != null && url.contains("mp4"))
						exurl = url;
					if (myType != null && myType.equalsIgnoreCase(type) && url != null) {
						Log.d("test", "use typeurl " + url);
						return url;
					}
				}
			}
		} catch (JSONException e) {
		}
		Log.d("test", "use exurl " + exurl);
		return exurl;
	}

	/**
	 * True only when mobile data is connected or connecting and Wi-Fi is not; any failure, such as
	 * a missing network info, gives false.
	 */
	final boolean isMobileOnly() {
		try {
			ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
			boolean wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
			return mobile && !wifi;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Walks the JSON along xpath, one step per index. An object step descends into the named
	 * child, and an array step tries each element in order and returns the first hit. A string
	 * step ends the walk and returns the value only if it contains every entry of contains.
	 * Running past the end of xpath, or any JSON error, yields null.
	 */
	private String findMatchingValue(JSONObject root, JSONArray xpath, int index, JSONArray contains) {
		if (root == null || xpath == null || contains == null)
			return null;
		try {
			if (index >= xpath.length())
				return null;
			JSONObject object = xpath.getJSONObject(index);
			if (object == null)
				return null;
			String type = object.getString("type");
			String name = object.getString("name");
			if (type == null || name == null)
				return null;
			if (type.equalsIgnoreCase("object"))
				return findMatchingValue(root.getJSONObject(name), xpath, index + 1, contains);
			if (type.equalsIgnoreCase("string")) {
				String value = root.getString(name);
				if (containsAll(value, contains))
					return value;
				else
					return null;
			}
			if (type.equalsIgnoreCase("array")) {
				JSONArray array = root.getJSONArray(name);
				if (array == null)
					return null;
				for (int i = 0; i < array.length(); i++) {
					JSONObject object2 = array.getJSONObject(i);
					String ret = findMatchingValue(object2, xpath, index + 1, contains);
					if (ret != null)
						return ret;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * An empty list gives true, while a list read failure gives false.
	 */
	private static boolean containsAll(String str, JSONArray list) {
		if (str == null)
			return false;
		try {
			for (int i = 0; i < list.length(); i++) {
				String contain = list.getString(i);
				if (!str.contains(contain))
					return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Makes two fetches: a signed gateway request for vid returns a url plus the xpath and
	 * contains rules, then the JSON at that url is searched with findMatchingValue. A missing
	 * field, a failed fetch or any exception gives null.
	 */
	final String resolveVideoUrl(String vid) {
		try {
			long t = System.currentTimeMillis() / 1000 + 1800;
			String key = "YOUR_API_SIGN_KEY";
			// The signature is the MD5 of vid's MD5, a fixed digit string, the key and the expiry
			// t, and t is also sent as extime.
			String sign = md5Hex(md5Hex(vid) + "2345" + key + t);
			JSONObject json = JsonFetcher.fetchJson("http://zhibo.videoapp.example/appgate_android.php?sign=" + sign + "&vid=" + vid + "&extime=" + t);
			if (json == null)
				return null;
			String url = json.getString("url");
			if (url == null || url.length() == 0)
				return null;
			JSONObject videoJson = JsonFetcher.fetchJson(url);
			if (videoJson != null)
				return findMatchingValue(videoJson, json.getJSONArray("xpath"), 0, json.getJSONArray("contains"));
		} catch (Exception e) {
		}
		return null;
	}
}

package com.adsmogo.adapters.api;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.ShowFullScreenDialog;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import org.json.JSONObject;

/**
 * What the API network adapters of this package share beside AdsMogoAdapter: their requests, the web
 * view their ad is shown in, and the full-screen show of the interstitial ones.
 */
public final class ApiAdapterSupport {
	/** Connect and read timeout of a network's request, ms. */
	static final int TIMEOUT = 15000;
	/** The SDK's version, as the requests name it. */
	static final String SDK_VERSION = "1.3.0";

	private ApiAdapterSupport() {
	}

	/** Runs a task on the host's handler; false when there is none. */
	static boolean post(AdsMogoAdapter adapter, Runnable task) {
		AdsMogoConfigInterface ci = adapter.configInterface();
		Handler handler = ci == null ? null : ci.getHandler();
		// Handler.post returns false when its looper is exiting; callers treat false as a failed
		// request.
		return handler != null && handler.post(task);
	}

	/** The device's web user agent, URL-encoded for a query. */
	static String userAgent(AdsMogoAdapter adapter) {
		Activity activity = adapter.activity();
		// Empty without an activity, because getDefaultUserAgent needs a Context.
		return activity == null ? "" : Uri.encode(WebSettings.getDefaultUserAgent(activity));
	}

	/** The body of a GET with status 200, or null. */
	static String fetch(String url, int timeout) {
		return new AdsMogoNetWorkHelper(timeout).getContentByGetType(url);
	}

	/**
	 * Asks a JSON network for a 320x50 ad with the ration key (worker thread): its answer when it has
	 * status "ok", else null after reporting the failure.
	 */
	static JSONObject askJson(AdsMogoAdapter adapter, String format, String key) {
		try {
			// The format's placeholders must be key, width, height, IMEI and user agent, in that
			// order; width and height are always 320 and 50.
			JSONObject o = new JSONObject(fetch(String.format(format, key, "320", "50",
					GetUserInfo.getImei(adapter.activity()), userAgent(adapter)), TIMEOUT));
			// Any other status, and any exception, reports the failure once and returns null.
			if ("ok".equals(o.optString("status")))
				return o;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", adapter.getClass().getSimpleName() + " request err:" + e);
		}
		adapter.sendResult(false, null);
		return null;
	}

	/** Sends a tracking GET on the calling thread. */
	static void ping(String url) {
		// The status code is only logged; nothing depends on it.
		L.i("AdsMOGO SDK", "ping " + url + ": " + new AdsMogoNetWorkHelper(TIMEOUT).getStatusCodeByGetType(url));
	}

	/** Sends a tracking GET on a worker thread. */
	static void pingAsync(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ping(url);
			}
		}).start();
	}

	/** A web view for an ad, with JavaScript and the given client (null: none yet). */
	public static WebView webView(AdsMogoAdapter adapter, WebViewClient client) {
		WebView view = new WebView(adapter.activity());
		view.getSettings().setJavaScriptEnabled(true);
		if (client != null)
			view.setWebViewClient(client);
		return view;
	}

	public static void load(WebView view, String html) {
		view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	/** The screen's width and height in pixels. */
	static int[] fullScreenSize(AdsMogoAdapter adapter) {
		return AdsMogoScreenCalc.getWidthAndHeight(adapter.activity());
	}

	/** Shows an interstitial's ad over the whole screen; closing it reports the close. */
	static void showFullScreen(final AdsMogoAdapter adapter, View view) {
		Activity activity = adapter.activity();
		if (activity == null || view == null) {
			// Nothing to show closes as a failure so the host can move on.
			adapter.sendInterstitialCloseed(false);
			return;
		}
		int[] size = AdsMogoScreenCalc.getWidthAndHeight(activity);
		// The dialog takes the screen's full width and height in pixels.
		new ShowFullScreenDialog(activity, adapter, view, size[0], size[1], 0).showDialog();
	}

	/** A banner ad's page: loaded is success, a link is a click to its landing page. */
	public static final class ClickThroughClient extends WebViewClient {
		private final AdsMogoAdapter adapter;

		public ClickThroughClient(AdsMogoAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Success is reported on every page finish, with the page's view as the ad.
			adapter.sendResult(true, view);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens as a click-through; returning true keeps the view on the ad.
			adapter.openClickThrough(toString(), url);
			return true;
		}
	}
}

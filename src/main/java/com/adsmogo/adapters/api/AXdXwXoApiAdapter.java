package com.adsmogo.adapters.api;

import android.view.ViewGroup;

import app.ads.AdKeyRequestTask;
import app.ads.WebViewLoader;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Beacon network: the ad is shown by WebViewLoader, its show beacons go out once the page is loaded
 * (ShowBeaconThread) and a touch on the ad is its click (AdapterTouchListener).
 */
public final class AXdXwXoApiAdapter extends AdsMogoAdapter {
	private static final String URL = "http://axdxwxo.adnet.example/net/axdxwxo/ad?key=%s&w=%s&h=%s&imei=%s&ua=%s";
	private Response response;

	public AXdXwXoApiAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		new Thread(new AdKeyRequestTask(this, getRation())).start();
	}

	/** Asks the network for an ad with the ration key (on the worker thread) and has it shown. */
	public static void a(AXdXwXoApiAdapter x, String key) {
		// A null reply ends here, and this method sends no report.
		JSONObject o = askJson(x, URL, key);
		if (o == null)
			return;
		// Missing beacon arrays become empty arrays, so the beacon loops need no null check.
		x.response = new Response(o.optString("clickurl"), strings(o.optJSONArray("showbeaconurl")),
				strings(o.optJSONArray("clickbeaconurl")));
		if (!post(x, new WebViewLoader(x, o.optString("html"))))
			x.sendResult(false, null);
	}

	public static void a(AXdXwXoApiAdapter x, boolean success, ViewGroup view) {
		x.sendResult(success, view);
	}

	public static Response b(AXdXwXoApiAdapter x) {
		return x.response;
	}

	/** Sends one beacon (called on a worker thread). */
	public static void a(String url) {
		ping(url);
	}

	/** A touch on the ad: opens its landing page and sends the click beacons. */
	public static void d(AXdXwXoApiAdapter x) {
		// Touches made before the network answered are ignored.
		if (x.response == null)
			return;
		x.openClickThrough(x.toString(), x.response.clickurl);
		for (String url : x.response.clickbeaconurl)
			pingAsync(url);
	}

	private static String[] strings(JSONArray array) {
		// A null array gives length 0. Otherwise the entries are copied in order, and a missing
		// entry reads as "".
		String[] out = new String[array == null ? 0 : array.length()];
		for (int i = 0; i < out.length; i++)
			out[i] = array.optString(i);
		return out;
	}

	/** The network's answer: landing page and beacons. */
	public static final class Response {
		private final String clickurl;
		private final String[] showbeaconurl, clickbeaconurl;

		Response(String clickurl, String[] showbeaconurl, String[] clickbeaconurl) {
			this.clickurl = clickurl;
			this.showbeaconurl = showbeaconurl;
			this.clickbeaconurl = clickbeaconurl;
		}

		public String[] getShowbeaconurl() {
			return showbeaconurl;
		}
	}
}

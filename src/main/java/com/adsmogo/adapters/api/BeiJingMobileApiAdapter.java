package com.adsmogo.adapters.api;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.ads.BeiJingAdRequestTask;
import app.ads.BeiJingTouchListener;
import app.ads.BeiJingWebViewClient;
import app.ads.DisplayCountTask;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.encryption.MD5;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Signed JSON banner network: BeiJingAdRequestTask asks for the ad, the page's image reports its load
 * to the JS interface, which sends the display pings and reports success (DisplayCountTask).
 */
public final class BeiJingMobileApiAdapter extends AdsMogoAdapter {
	/**
	 * Seventeen placeholders, filled in this order by the request task; the order of its arguments
	 * must match.
	 */
	static final String URL = "http://beijing.adnet.example/net/beijing/ad?key=%s&plat=%s&appid=%s&packagename=%s"
			+ "&uuid=%s&client=%s&operator=%s&adspacetype=%s&ip=%s&os_version=%s&aw=%s&ah=%s&timestamp=%s&sign=%s"
			+ "&density=%s&pw=%s&ph=%s";
	/** The request's URL format. */
	public String a = URL;
	private Ad ad;
	private WebView view;
	private long lastClick;

	public BeiJingMobileApiAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		new Thread(new BeiJingAdRequestTask(this)).start();
	}

	/** A click on the ad (touch or link, counted once): opens its page and sends the click pings. */
	public void a() {
		// A tap can fire both the touch listener and a link load; any second call within 1000 ms
		// is dropped.
		if (ad == null || System.currentTimeMillis() - lastClick < 1000)
			return;
		lastClick = System.currentTimeMillis();
		openClickThrough(toString(), ad.getUrl());
		// Each click URL is pinged on its own thread; an empty list sends nothing.
		for (String url : ad.click_count)
			pingAsync(url);
	}

	public static Activity a(BeiJingMobileApiAdapter x) {
		return x.activity();
	}

	public static AdsMogoConfigCenter b(BeiJingMobileApiAdapter x) {
		return x.configCenter();
	}

	/** The request's signature: MD5 of the parameters sorted by name as "name=value" joined by '&', then the key. */
	public static String a(HashMap<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		// TreeMap orders names by String order, e.g. {b=2, a=1} with key k hashes "a=1&b=2k", with
		// no separator before the key.
		for (java.util.Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet())
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		return MD5.MD5Encode(sb + key);
	}

	public static int b() {
		return TIMEOUT;
	}

	/** Reads the reply; null when it cannot be read. */
	public static Ad a(BeiJingMobileApiAdapter x, String json) {
		// Any parse error, including a missing ad_type, gives null.
		return Ad.parse(json);
	}

	public static void a(BeiJingMobileApiAdapter x, Ad ad) {
		x.ad = ad;
	}

	public static Ad c(BeiJingMobileApiAdapter x) {
		return x.ad;
	}

	public static AdsMogoConfigInterface d(BeiJingMobileApiAdapter x) {
		return x.configInterface();
	}

	public static WebView e(BeiJingMobileApiAdapter x) {
		return x.view;
	}

	public static void a(BeiJingMobileApiAdapter x, boolean success, ViewGroup view) {
		x.sendResult(success, view);
	}

	public static void b(final BeiJingMobileApiAdapter x, String html) {
		// The JS interface is added before the page loads, so the image's callbacks can reach it.
		x.view = webView(x, new BeiJingWebViewClient(x, (byte) 0));
		x.view.setOnTouchListener(new BeiJingTouchListener(x));
		// Both callbacks run on the page's script thread, so their work is posted to the host's
		// handler.
		x.view.addJavascriptInterface(new ImageEvents() {
			@Override
			void loaded() {
				// If there is no handler to post to, nothing is reported.
				post(x, new DisplayCountTask(x));
			}

			@Override
			void failed() {
				post(x, new Runnable() {
					@Override
					public void run() {
						x.sendResult(false, x.view);
					}
				});
			}
		}, "javaScriptInterface");
		load(x.view, html);
	}

	/** The page's image reports its load or its failure here (on the page's script thread). */
	public abstract static class ImageEvents {
		abstract void loaded();

		abstract void failed();

		@JavascriptInterface
		public void adsmogoImageOnload() {
			loaded();
		}

		@JavascriptInterface
		public void adsmogoImageOnError() {
			failed();
		}
	}

	/** An ad: ad_type 1 image link, 2 icon and text, 3 the network's own HTML, 4 image. */
	public static final class Ad {
		private final int ad_type;
		private final String url, img, iconurl, adtext, backgroundcolor, body;
		private final ArrayList<String> display_count;
		final ArrayList<String> click_count;

		private Ad(JSONObject o) throws org.json.JSONException {
			// ad_type is required (getInt throws); the other fields default to empty strings and
			// empty lists.
			ad_type = o.getInt("ad_type");
			url = o.optString("url");
			img = o.optString("img");
			iconurl = o.optString("iconurl");
			adtext = o.optString("adtext");
			backgroundcolor = o.optString("backgroundcolor");
			body = o.optString("body");
			display_count = list(o.optJSONArray("display_count"));
			click_count = list(o.optJSONArray("click_count"));
		}

		public static Ad parse(String json) {
			try {
				return new Ad(new JSONObject(json));
			} catch (Exception e) {
				return null;
			}
		}

		private static ArrayList<String> list(JSONArray array) {
			ArrayList<String> out = new ArrayList<String>();
			// A null array gives an empty list.
			for (int i = 0; array != null && i < array.length(); i++)
				out.add(array.optString(i));
			return out;
		}

		public int getAd_type() {
			return ad_type;
		}

		public String getUrl() {
			return url;
		}

		public String getImg() {
			return img;
		}

		public String getIconurl() {
			return iconurl;
		}

		public String getAdtext() {
			return adtext;
		}

		public String getBackgroundcolor() {
			return backgroundcolor;
		}

		public String getBody() {
			return body;
		}

		public ArrayList<String> getDisplay_count() {
			return display_count;
		}

		public ArrayList<String> getClick_count() {
			return click_count;
		}
	}
}

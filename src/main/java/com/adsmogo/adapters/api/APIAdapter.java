package com.adsmogo.adapters.api;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.AdRequestTask;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import org.json.JSONObject;

/**
 * The SDK's own API banner: AdRequestTask asks the API with the device's data and a signature, the
 * reply's ad is shown as HTML.
 */
public class APIAdapter extends AdsMogoAdapter {
	/**
	 * 23 placeholders. The format arguments must follow this order exactly.
	 */
	private static final String URL = "http://api.adnet.example/net/api/ad?appid=%s&country=%s&province=%s"
			+ "&imei=%s&mac=%s&kind=%s&imsi=%s&nt=%s&op=%s&mf=%s&model=%s&os=%s&sw=%s&sh=%s&loc=%s&sdk=%s"
			+ "&cell=%s&lac=%s&sd=%s&density=%s&pkg=%s&pone=%s&aid=%s";
	/** The ad of the last reply. */
	public Ad a;
	/** The app id the request was made for. */
	public String b;
	/** The kind of ad asked for: the ration's key. */
	public String c;

	public APIAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		// c is set before the worker thread starts, so the request sees the ration key.
		c = getRation().key;
		new Thread(new AdRequestTask(this, this, getRation())).start();
	}

	public static Activity a(APIAdapter x) {
		return x.activity();
	}

	public static AdsMogoConfigCenter b(APIAdapter x) {
		return x.configCenter();
	}

	public static AdsMogoConfigInterface c(APIAdapter x) {
		return x.configInterface();
	}

	public static String b() {
		return URL;
	}

	public static String c() {
		return SDK_VERSION;
	}

	public static int d() {
		return TIMEOUT;
	}

	public static void a(APIAdapter x, boolean success, ViewGroup view) {
		x.sendResult(success, view);
	}

	/** Reads the reply into a; a reply without an ad reports a failure. */
	public static void a(APIAdapter x, String json) {
		try {
			JSONObject o = new JSONObject(json);
			Ad ad = new Ad(o.optInt("adtype"), o.optString("link", null), o.optString("img", null),
					o.optString("text", null));
			// A missing adtype reads as 0 through optInt, and 0 means no ad.
			x.a = ad.adType == 0 ? null : ad;
		} catch (Exception e) {
			x.a = null;
		}
		if (x.a == null)
			x.sendResult(false, null);
	}

	public static void b(APIAdapter x, String html) {
		load(webView(x, new ClickThroughClient(x)), html);
	}

	/** An ad of the API: 1 image, 2 icon and text, 3 text, 7 text link. */
	public static final class Ad {
		private final int adType;
		public final String linkUrl, adImg, adText;

		Ad(int adType, String linkUrl, String adImg, String adText) {
			this.adType = adType;
			this.linkUrl = linkUrl;
			this.adImg = adImg;
			this.adText = adText;
		}

		public int getAdType() {
			return adType;
		}
	}
}

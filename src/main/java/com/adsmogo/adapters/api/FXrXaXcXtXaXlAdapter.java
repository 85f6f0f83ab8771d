package com.adsmogo.adapters.api;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.AdClickWebViewClient;
import app.ads.AdapterStringTask;
import app.ads.RationKeyTask;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import org.json.JSONObject;

/**
 * Typed-click network: RationKeyTask asks for the ad, AdClickWebViewClient shows it, sends its beacon
 * and follows its click type (web page, download prompt, market, call).
 */
public final class FXrXaXcXtXaXlAdapter extends AdsMogoAdapter {
	private static final String URL = "http://fxrxaxcxtxaxl.adnet.example/net/fxrxaxcxtxaxl/ad?key=%s&w=%s&h=%s&imei=%s&ua=%s";
	/** The shown ad. */
	public Ad a;

	public FXrXaXcXtXaXlAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		new Thread(new RationKeyTask(this, getRation())).start();
	}

	/** Asks the network for an ad with the ration key (on the worker thread) and has it shown. */
	public static void a(FXrXaXcXtXaXlAdapter x, String key) {
		// askJson has already reported the failure when it returns null.
		JSONObject o = askJson(x, URL, key);
		if (o == null)
			return;
		// Missing fields become empty strings; the click type stays a string, e.g. "1" for a web
		// page.
		x.a = new Ad(o.optString("beacon"), o.optString("adclicktype"), o.optString("adclickurl1"),
				o.optString("adclickurl2"), o.optString("adclickurl3"));
		// The page is built on the host's handler; without one the request fails.
		if (!post(x, new AdapterStringTask(x, o.optString("html"))))
			x.sendResult(false, null);
	}

	public void a(String html) {
		// The web view is not kept in a field here.
		load(webView(this, new AdClickWebViewClient(this, (byte) 0)), html);
	}

	/** Counts a click. */
	public void a() {
		sendClickCount();
	}

	public static Activity a(FXrXaXcXtXaXlAdapter x) {
		return x.activity();
	}

	public static AdsMogoConfigCenter b(FXrXaXcXtXaXlAdapter x) {
		return x.configCenter();
	}

	public static AdsMogoConfigInterface c(FXrXaXcXtXaXlAdapter x) {
		return x.configInterface();
	}

	public static void a(FXrXaXcXtXaXlAdapter x, boolean success, ViewGroup view) {
		x.sendResult(success, view);
	}

	/** Sends a beacon on a worker thread. */
	public static void b(String url) {
		// The beacon's answer is not waited for.
		pingAsync(url);
	}

	/** The shown ad: click type 0 none, 1 web page, 2 download prompt, 3 market, 4 call. */
	public static final class Ad {
		private final String beacon, adclicktype, adclickurl1, adclickurl2, adclickurl3;

		Ad(String beacon, String adclicktype, String adclickurl1, String adclickurl2, String adclickurl3) {
			this.beacon = beacon;
			this.adclicktype = adclicktype;
			this.adclickurl1 = adclickurl1;
			this.adclickurl2 = adclickurl2;
			this.adclickurl3 = adclickurl3;
		}

		public String getBeacon() {
			return beacon;
		}

		public String getAdclicktype() {
			return adclicktype;
		}

		public String getAdclickurl1() {
			return adclickurl1;
		}

		public String getAdclickurl2() {
			return adclickurl2;
		}

		public String getAdclickurl3() {
			return adclickurl3;
		}
	}
}

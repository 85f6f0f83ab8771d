/*
 * Banner adapter: handle starts LmMobRequestTask on a new thread with the adapter and its ration.
 * The public static methods expose the request's URL format, version, user agent, size and
 * timeout, a reader that turns the JSON reply into field a, HTML loading, and the success, failure
 * and click reports.
 */
package com.adsmogo.adapters.api;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.LmMobRequestTask;
import app.ads.LmMobWebViewClient;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import org.json.JSONObject;

/** JSON banner network: LmMobRequestTask asks for the ad, LmMobWebViewClient shows it. */
public final class LXmXMXoXbAPIAdapter extends AdsMogoAdapter {
	/**
	 * String.format needs nine arguments in this order; c and d supply w and h as the strings 320
	 * and 50.
	 */
	private static final String URL = "http://lxmxmxoxb.adnet.example/net/lxmxmxoxb/ad?account=%s&key=%s&pkg=%s&uid=%s&lat=%s&ua=%s&sign=%s&w=%s&h=%s";
	/** The ad of the last reply. */
	public Ad a;

	public LXmXMXoXbAPIAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		new Thread(new LmMobRequestTask(this, this, getRation())).start();
	}

	public static Activity a(LXmXMXoXbAPIAdapter x) {
		return x.activity();
	}

	/** The SDK's signature in the request. */
	public static String a() {
		return SDK_VERSION;
	}

	public static String b() {
		return URL;
	}

	/** The user agent, URL-encoded. */
	public static String b(LXmXMXoXbAPIAdapter x) {
		return userAgent(x);
	}

	/** The ad's width. */
	public static String c(LXmXMXoXbAPIAdapter x) {
		return "320";
	}

	/** The ad's height. */
	public static String d(LXmXMXoXbAPIAdapter x) {
		return "50";
	}

	public static int c() {
		return TIMEOUT;
	}

	public static AdsMogoConfigInterface e(LXmXMXoXbAPIAdapter x) {
		return x.configInterface();
	}

	public static void f(LXmXMXoXbAPIAdapter x) {
		x.sendClickCount();
	}

	public static AdsMogoConfigCenter g(LXmXMXoXbAPIAdapter x) {
		return x.configCenter();
	}

	public static void a(LXmXMXoXbAPIAdapter x, boolean success, ViewGroup view) {
		x.sendResult(success, view);
	}

	/** Reads the reply into a; a reply it cannot read reports a failure. */
	public static void a(LXmXMXoXbAPIAdapter x, String json) {
		// A reply that lacks an integer type, or is not JSON at all, throws here. Field a is then
		// cleared so an earlier ad is not kept, and the failure is reported with no view. A
		// missing clickurl, imgurl or txt stays null rather than empty.
		try {
			JSONObject o = new JSONObject(json);
			x.a = new Ad(o.getInt("type"), o.optString("clickurl", null), o.optString("imgurl", null),
					o.optString("txt", null));
		} catch (Exception e) {
			x.a = null;
			x.sendResult(false, null);
		}
	}

	public static void b(LXmXMXoXbAPIAdapter x, String html) {
		// The web view is not kept on the adapter, and Android expects a WebView to be created on
		// the UI thread, so callers must run this there.
		load(webView(x, new LmMobWebViewClient(x, (byte) 0)), html);
	}

	/** An ad: type 2 image, 3 text, 8 full-size image. */
	public static final class Ad {
		private final int type;
		private final String clickurl, imgurl, txt;

		Ad(int type, String clickurl, String imgurl, String txt) {
			this.type = type;
			this.clickurl = clickurl;
			this.imgurl = imgurl;
			this.txt = txt;
		}

		public int getType() {
			return type;
		}

		public String getClickurl() {
			return clickurl;
		}

		public String getImgurl() {
			return imgurl;
		}

		public String getTxt() {
			return txt;
		}
	}
}

package com.adsmogo.adapters.api;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads.AnMobEventListener;
import app.ads.AnMobRequestTask;
import app.ads.BannerSizeConfig;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import org.json.JSONObject;

/**
 * Rich-media network: AnMobRequestTask asks for the ad, which is shown in a web view whose actions go
 * to the renderer's event listener (AnMobEventListener).
 */
public final class AnMobAPIAdapter extends AdsMogoAdapter {
	private static final String URL = "http://anmob.adnet.example/net/anmob/ad?key=%s&w=%s&h=%s&imei=%s&ua=%s";
	private Response response;

	public AnMobAPIAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		new Thread(new AnMobRequestTask(this, this, getRation())).start();
	}

	/** Asks the network for an ad with the ration key (on the worker thread); no ad reports a failure. */
	public static void a(AnMobAPIAdapter x, String key) {
		// 320 is the base width; BannerSizeConfig gives the ad's width and height as strings.
		BannerSizeConfig size = new BannerSizeConfig(x, 320);
		try {
			JSONObject o = new JSONObject(fetch(String.format(URL, key, size.adWidth, size.adHeight,
					GetUserInfo.getImei(x.activity()), userAgent(x)), TIMEOUT));
			// Missing fields become empty strings, so a reply without a status counts as a failure
			// below.
			x.response = new Response(o.optString("status"), o.optString("html"));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "anmob request err:" + e);
			// Any failure (network, missing body, bad JSON) becomes status "-1".
			x.response = new Response("-1", null);
		}
		// Only status "0" continues; success is reported later, when the page finishes loading in
		// a().
		if (!x.response.status.equals("0"))
			x.sendResult(false, null);
	}

	/** Shows the ad; its links go to the event listener. */
	public void a() {
		Activity activity = activity();
		if (activity == null || response == null)
			return;
		final WebView view = webView(this, null);
		BannerSizeConfig size = new BannerSizeConfig(this, 320);
		double density = AdsMogoScreenCalc.getDensity(activity);
		// The width and height strings must be integers, or parseInt throws; they are converted to
		// pixels with the screen density.
		view.setLayoutParams(new ViewGroup.LayoutParams(AdsMogoScreenCalc.convertToScreenPixels(
				Integer.parseInt(size.adWidth), density), AdsMogoScreenCalc.convertToScreenPixels(
				Integer.parseInt(size.adHeight), density)));
		final AnMobEventListener listener = new AnMobEventListener(this, activity, view);
		view.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webView, String url) {
				// Success is reported on every page finish, with the web view as the ad.
				sendResult(true, view);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Every link goes to the listener's inner browser; returning true keeps the web
				// view on the ad.
				listener.openInnerBrowser(url);
				return true;
			}
		});
		load(view, response.html);
	}

	public static Response b(AnMobAPIAdapter x) {
		return x.response;
	}

	public static AdsMogoConfigInterface c(AnMobAPIAdapter x) {
		return x.configInterface();
	}

	public static AdsMogoConfigCenter d(AnMobAPIAdapter x) {
		return x.configCenter();
	}

	public static Activity e(AnMobAPIAdapter x) {
		return x.activity();
	}

	public static void f(AnMobAPIAdapter x) {
		x.sendClickCount();
	}

	/** The network's answer: status "0" when it has an ad, and the ad's HTML. */
	public static final class Response {
		public String status;
		private final String html;

		Response(String status, String html) {
			this.status = status;
			this.html = html;
		}
	}
}

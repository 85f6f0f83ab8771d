package com.adsmogo.adapters.api;

import android.webkit.WebView;

import app.ads.BeiJingApiRequest;
import app.ads.BeiJingInterstitialWebViewClient;
import app.ads.InterstitialTouchListener;
import app.ads.UrlPingThread;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.api.BeiJingMobileApiAdapter.Ad;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import java.util.HashMap;

/**
 * The interstitial of the signed JSON network: BeiJingApiRequest asks for the ad, the page's image
 * reports its load (display pings, ready), the ad is shown full screen when the interstitial shows.
 */
public final class BeiJingMobileInterstitialApiAdapter extends AdsMogoAdapter {
	/** The request's URL format. */
	public String a = BeiJingMobileApiAdapter.URL;
	private Ad ad;
	private WebView view;
	private long lastClick;

	public BeiJingMobileInterstitialApiAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		new Thread(new BeiJingApiRequest(this)).start();
	}

	/** A click counts on the interstitial core. */
	@Override
	public void sendClickCount() {
		// Clicks go to the interstitial count instead of the banner one.
		sendInterstitialClickCount();
	}

	@Override
	public void showInterstitialAd() {
		// view stays null until the page is built; showFullScreen then reports a failed close.
		showFullScreen(this, view);
	}

	/** A click on the ad (touch or link, counted once): opens its page and sends the click pings. */
	public void a() {
		// A tap can fire both the touch listener and a link load; any second call within 1000 ms
		// is dropped.
		if (ad == null || System.currentTimeMillis() - lastClick < 1000)
			return;
		lastClick = System.currentTimeMillis();
		openClickThrough(toString(), ad.getUrl());
		// A single worker thread pings the whole click list.
		new UrlPingThread(this, ad.getClick_count()).start();
	}

	public static AdsMogoConfigInterface a(BeiJingMobileInterstitialApiAdapter x) {
		return x.configInterface();
	}

	public static AdsMogoConfigCenter b(BeiJingMobileInterstitialApiAdapter x) {
		return x.configCenter();
	}

	public static void a(BeiJingMobileInterstitialApiAdapter x, boolean ready) {
		x.sendInterstitialRequestResult(ready);
	}

	public static String a(HashMap<String, String> params, String key) {
		return BeiJingMobileApiAdapter.a(params, key);
	}

	public static int b() {
		return TIMEOUT;
	}

	public static Ad a(BeiJingMobileInterstitialApiAdapter x, String json) {
		return Ad.parse(json);
	}

	public static void a(BeiJingMobileInterstitialApiAdapter x, Ad ad) {
		x.ad = ad;
	}

	public static Ad c(BeiJingMobileInterstitialApiAdapter x) {
		return x.ad;
	}

	public static void b(final BeiJingMobileInterstitialApiAdapter x, String html) {
		// The JS interface is added before the page loads, so the image's callbacks can reach it.
		x.view = webView(x, new BeiJingInterstitialWebViewClient(x, (byte) 0));
		x.view.setOnTouchListener(new InterstitialTouchListener(x));
		x.view.addJavascriptInterface(new BeiJingMobileApiAdapter.ImageEvents() {
			@Override
			void loaded() {
				// Display pings start before readiness is reported.
				new UrlPingThread(x, x.ad.getDisplay_count()).start();
				ready(true);
			}

			@Override
			void failed() {
				ready(false);
			}

			private void ready(final boolean ready) {
				// The callback runs on the page's script thread, so readiness is posted to the
				// host's handler; without a handler nothing is reported.
				post(x, new Runnable() {
					@Override
					public void run() {
						x.sendInterstitialRequestResult(ready);
					}
				});
			}
		}, "javaScriptInterface");
		load(x.view, html);
	}
}

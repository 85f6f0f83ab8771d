package com.adsmogo.adapters.api;

import android.net.Uri;
import android.webkit.WebView;

import app.ads.BaiDuClickLogRunnable;
import app.ads.BaiDuShowTask;
import app.ads.BaiduWebViewClient;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Baidu;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import org.json.JSONObject;

/**
 * Interstitial network with act-coded clicks: the ad is asked for on a worker, shown by BaiDuShowTask
 * and BaiduWebViewClient; a landing-page click is logged to the network (BaiDuClickLogRunnable).
 */
public final class BaiDuInterstitialApiAdapter extends AdsMogoAdapter {
	private static final String URL = "http://baidu.adnet.example/net/baidu/ad?key=%s&w=%s&h=%s&ua=%s";
	private Baidu baidu;
	private WebView view;

	public BaiDuInterstitialApiAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The ad is asked for at the screen's full pixel size.
					int[] size = fullScreenSize(BaiDuInterstitialApiAdapter.this);
					baidu = new Baidu(new JSONObject(fetch(String.format(URL, getRation().key, size[0], size[1],
							userAgent(BaiDuInterstitialApiAdapter.this)), TIMEOUT)));
					// Showing needs the host's handler; without one the request fails at once.
					if (!post(BaiDuInterstitialApiAdapter.this, new BaiDuShowTask(BaiDuInterstitialApiAdapter.this)))
						sendInterstitialRequestResult(false);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "baidu api request err:" + e);
					// Any error, including a missing or non-JSON body, fails the interstitial
					// request.
					sendInterstitialRequestResult(false);
				}
			}
		}).start();
	}

	/** A click counts on the interstitial core. */
	@Override
	public void sendClickCount() {
		// Clicks go to the interstitial count instead of the banner one.
		sendInterstitialClickCount();
	}

	@Override
	public void showInterstitialAd() {
		// view stays null until BaiDuShowTask has built it; showFullScreen then reports a failed
		// close.
		showFullScreen(this, view);
	}

	public static Baidu b(BaiDuInterstitialApiAdapter x) {
		return x.baidu;
	}

	public static void a(BaiDuInterstitialApiAdapter x, Baidu baidu) {
		x.view = webView(x, new BaiduWebViewClient(x, baidu));
		load(x.view, baidu.getHtml());
	}

	/** Opens the landing page, counts the click and logs it to the network. */
	public static void a(BaiDuInterstitialApiAdapter x, String url) {
		x.openClickThrough(x.toString(), url);
		// The landing page opens first; the log runs on its own thread.
		new Thread(new BaiDuClickLogRunnable(x, url)).start();
	}

	public static void a(BaiDuInterstitialApiAdapter x, boolean ready) {
		x.sendInterstitialRequestResult(ready);
	}

	/** Logs a click to the network (on a worker thread); the network's answer, or null. */
	public static String b(BaiDuInterstitialApiAdapter x, String url) {
		// No ad or an empty log URL sends nothing.
		if (x.baidu == null || x.baidu.getClklogurl().length() == 0)
			return null;
		return fetch(x.baidu.getClklogurl() + "?url=" + Uri.encode(url), TIMEOUT);
	}

	public static AdsMogoConfigCenter c(BaiDuInterstitialApiAdapter x) {
		return x.configCenter();
	}

	/** The ad's page has loaded: the interstitial is ready. */
	public static void d(BaiDuInterstitialApiAdapter x) {
		x.sendInterstitialRequestResult(true);
	}

	public static AdsMogoConfigInterface e(BaiDuInterstitialApiAdapter x) {
		return x.configInterface();
	}

	public static void f(BaiDuInterstitialApiAdapter x) {
		x.sendClickCount();
	}
}

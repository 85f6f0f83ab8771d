/*
 * Interstitial adapter whose HTML is fetched inside a runnable handed to the host's scheduler,
 * then passed with the adapter to InterstitialLoadTask on the handler. b turns that HTML into a
 * JavaScript web view with InterstitialWebViewClient, g reports the interstitial ready and e
 * counts a click. showInterstitialAd needs both an activity and the web view set by b.
 */
package com.adsmogo.adapters.api;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import app.ads.InterstitialLoadTask;
import app.ads.InterstitialWebViewClient;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.InterstitialDialog;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import java.net.URLEncoder;

/**
 * An API network's HTML interstitial: its server answers the page, which is ready once loaded and shown
 * in the InterstitialDialog; its links open in AdsMogoWebView.
 */
public class LXmXMXoXbInterstitialAPIAdapter extends AdsMogoAdapter {
	static final String AD_URL = "http://lm.mogoapi.example/lmitst/ad?key=%s&appid=%s";
	private WebView web;

	public LXmXMXoXbInterstitialAPIAdapter(AdsMogoConfigInterface host, Ration ration) {
		super(host, ration);
	}

	@Override
	public void handle() {
		if (configInterface() == null)
			return;
		configInterface().getScheduler().a(new Runnable() {
			public void run() {
				String html = null;
				try {
					// The key and app id are form-encoded as UTF-8, so a space becomes +. Any
					// exception while encoding or fetching leaves html null.
					html = new AdsMogoNetWorkHelper().getContentByGetType(String.format(AD_URL,
							URLEncoder.encode(String.valueOf(getRation().key), "UTF-8"),
							URLEncoder.encode(configCenter().getAppid(), "UTF-8")));
				} catch (Exception e) {
				}
				// The fetch yields null unless the status is 200; a null or an empty body both
				// report a failed request.
				if (TextUtils.isEmpty(html))
					sendInterstitialRequestResult(false);
				else
					handler.post(new InterstitialLoadTask(LXmXMXoXbInterstitialAPIAdapter.this, html));
			}
		});
	}

	@Override
	public void sendClickCount() {
		sendInterstitialClickCount();
	}

	@Override
	public void showInterstitialAd() {
		Activity activity = activity();
		if (activity != null && web != null)
			new InterstitialDialog(activity, this, web).show();
	}

	public static AdsMogoConfigInterface a(LXmXMXoXbInterstitialAPIAdapter x) {
		return x.configInterface();
	}

	/** Loads the page (main thread). */
	public static void b(LXmXMXoXbInterstitialAPIAdapter x, String html) {
		Activity activity = x.activity();
		// With no activity a WebView cannot be built, so the request is reported failed at once
		// instead of waiting on a page load.
		if (activity == null) {
			x.sendInterstitialRequestResult(false);
			return;
		}
		x.web = new WebView(activity);
		x.web.getSettings().setJavaScriptEnabled(true);
		x.web.setWebViewClient(new InterstitialWebViewClient(x, (byte) 0));
		x.web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	public static void e(LXmXMXoXbInterstitialAPIAdapter x) {
		x.sendInterstitialClickCount();
	}

	public static AdsMogoConfigCenter f(LXmXMXoXbInterstitialAPIAdapter x) {
		return x.configCenter();
	}

	public static void g(LXmXMXoXbInterstitialAPIAdapter x) {
		x.sendInterstitialRequestResult(true);
	}

	public static WebView h(LXmXMXoXbInterstitialAPIAdapter x) {
		return x.web;
	}
}

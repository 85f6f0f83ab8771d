/*
 * Banner adapter for an HTML network: handle starts LeadboltFetchRunnable on a new thread. The
 * public static methods expose the URL format, user agent, activity, timeout and an encoder for
 * building the request, plus loading the HTML into a kept web view and reporting success, failure
 * or a click.
 */
package com.adsmogo.adapters.api;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.ads.LeadboltFetchRunnable;
import app.ads.LeadboltWebViewClient;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

/** Key-pair HTML network: LeadboltFetchRunnable fetches the ad's HTML, LeadboltWebViewClient shows it. */
public final class LeadboltAdapter extends AdsMogoAdapter {
	/**
	 * String.format needs eighteen arguments in the order of the query names, section_id first and
	 * udid last.
	 */
	private static final String URL = "http://leadbolt.adnet.example/net/leadbolt/ad?section_id=%s&secret=%s&ip=%s"
			+ "&ua=%s&w=%s&h=%s&fmt=%s&sw=%s&sh=%s&types=%s&v=%s&mac=%s&os=%s&model=%s&net=%s&make=%s&device=%s&udid=%s";
	private WebView view;

	public LeadboltAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		new Thread(new LeadboltFetchRunnable(this)).start();
	}

	/** The user agent, URL-encoded. */
	public static String a(LeadboltAdapter x) {
		return userAgent(x);
	}

	public static Activity b(LeadboltAdapter x) {
		return x.activity();
	}

	public static String a(String value) {
		// Percent-encodes everything but letters, digits and _-!.~'()* so a value fits in one
		// query parameter; for example, a space becomes %20.
		return Uri.encode(value);
	}

	public static String c(LeadboltAdapter x) {
		return URL;
	}

	public static int a() {
		return TIMEOUT;
	}

	public static AdsMogoConfigInterface d(LeadboltAdapter x) {
		return x.configInterface();
	}

	public static void e(LeadboltAdapter x) {
		x.sendClickCount();
	}

	public static WebView f(LeadboltAdapter x) {
		return x.view;
	}

	public static void a(LeadboltAdapter x, boolean success, ViewGroup view) {
		x.sendResult(success, view);
	}

	public static void a(LeadboltAdapter x, String html) {
		x.view = webView(x, new LeadboltWebViewClient(x, (byte) 0));
		load(x.view, html);
	}
}

/*
 * Serves an HTML ad from this network. handle starts a worker thread running AdfonicRequest,
 * a(String) loads the returned HTML into a web view with AdfonicWebViewClient, and the static
 * methods give those helper classes the adapter's activity, config, click count, timeout and
 * result reporting.
 */
package com.adsmogo.adapters.api;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.AdfonicRequest;
import app.ads.AdfonicWebViewClient;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

/** HTML network: AdfonicRequest fetches the ad's HTML, AdfonicWebViewClient shows it. */
public final class AXdXfXoXnXiXcAdapter extends AdsMogoAdapter {
	public AXdXfXoXnXiXcAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		// The request runs on its own thread, so its network I/O stays off the caller's thread.
		new Thread(new AdfonicRequest(this, (byte) 0)).start();
	}

	public void a(String html) {
		// The web view is built by ApiAdapterSupport.webView with this adapter and the client,
		// then filled by load.
		load(webView(this, new AdfonicWebViewClient(this, (byte) 0)), html);
	}

	public static Activity a(AXdXfXoXnXiXcAdapter x) {
		return x.activity();
	}

	/** The user agent, URL-encoded for the request's query. */
	public static String b(AXdXfXoXnXiXcAdapter x) {
		return userAgent(x);
	}

	public static AdsMogoConfigInterface c(AXdXfXoXnXiXcAdapter x) {
		return x.configInterface();
	}

	public static void d(AXdXfXoXnXiXcAdapter x) {
		x.sendClickCount();
	}

	public static int a() {
		return TIMEOUT;
	}

	public static void a(AXdXfXoXnXiXcAdapter x, boolean success, ViewGroup view) {
		x.sendResult(success, view);
	}
}

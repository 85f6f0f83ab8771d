/*
 * Adapts one XHTML ad network: handle starts a MojivaRequestTask on a new thread and returns at
 * once. The static methods give code outside the class the adapter's user agent, activity, URL
 * template, config, host and timeout, and let it report the outcome through sendResult or show the
 * returned HTML.
 */
package com.adsmogo.adapters.api;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.MojivaRequestTask;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

/** XHTML network: MojivaRequestTask fetches the ad, which is shown with a click-through web view. */
public final class MojivaAdapter extends AdsMogoAdapter {
	/**
	 * String.format fills these fourteen %s in the order of the query keys, so a caller must pass
	 * exactly fourteen values in that order.
	 */
	private static final String URL = "http://mojiva.adnet.example/net/mojiva/ad?zone=%s&ip=%s&ua=%s&udid=%s&mac=%s"
			+ "&aid_sha1=%s&aid=%s&type=%s&key=%s&adstype=%s&size_x=%s&size_y=%s&count=%s&timeout=%s";

	public MojivaAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		// The request runs off the calling thread, because Android forbids network work on the
		// main thread.
		new Thread(new MojivaRequestTask(this)).start();
	}

	/** The user agent, URL-encoded. */
	public static String a(MojivaAdapter x) {
		return userAgent(x);
	}

	public static Context b(MojivaAdapter x) {
		return x.activity();
	}

	public static String c(MojivaAdapter x) {
		return URL;
	}

	public static AdsMogoConfigCenter d(MojivaAdapter x) {
		return x.configCenter();
	}

	public static AdsMogoConfigInterface e(MojivaAdapter x) {
		return x.configInterface();
	}

	public static int a() {
		return TIMEOUT;
	}

	public static void a(MojivaAdapter x, boolean success, ViewGroup view) {
		x.sendResult(success, view);
	}

	public static void a(MojivaAdapter x, String html) {
		// The HTML goes into a web view built by ApiAdapterSupport.webView with a
		// ClickThroughClient bound to this adapter.
		load(webView(x, new ClickThroughClient(x)), html);
	}
}

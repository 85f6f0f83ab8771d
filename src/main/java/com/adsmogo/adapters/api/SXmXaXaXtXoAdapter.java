package com.adsmogo.adapters.api;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.SmaatoAdRequest;
import app.ads.SmaatoWebViewClient;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

/**
 * Image network: SmaatoAdRequest fetches the ad's HTML; the page reports its image's size to
 * SmaatoWebViewClient through a callback URL, which decides success.
 */
public final class SXmXaXaXtXoAdapter extends AdsMogoAdapter {
	/**
	 * Four placeholders, in this order: adspace, pub, ua, imei. a() hands the template out
	 * unformatted, so whoever formats it must keep that order.
	 */
	private static final String URL = "http://sxmxaxaxtxo.adnet.example/net/sxmxaxaxtxo/ad?adspace=%s&pub=%s&ua=%s&imei=%s";
	/**
	 * SIZE_SCRIPT builds its navigations from this prefix. It reports either
	 * "onload&width=W&height=H" or "fail", so both must stay in step.
	 */
	private static final String CALLBACK = "adsmogo://adsmogo.maato.com/?action=";
	/** Sends the first image's size (or its failure) to the callback URL once it has loaded. */
	private static final String SIZE_SCRIPT = "<script>(function(){var i=document.images[0];"
			+ "function go(q){location.href='" + CALLBACK + "'+q;}"
			+ "function ok(){go('onload&width='+i.naturalWidth+'&height='+i.naturalHeight);}"
			+ "if(!i){go('fail');}else if(i.complete&&i.naturalWidth){ok();}"
			+ "else{i.onload=ok;i.onerror=function(){go('fail');};}})();</script>";
	/** The user agent, URL-encoded. */
	public String a;

	public SXmXaXaXtXoAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		// Read on the calling thread before the request thread starts.
		a = userAgent(this);
		new Thread(new SmaatoAdRequest(this, this, getRation())).start();
	}

	public void a(String html) {
		// The script goes after the ad's HTML so that the ad's image is already in the document
		// when it runs. A page without an image reports fail.
		load(webView(this, new SmaatoWebViewClient(this, (byte) 0)), html + SIZE_SCRIPT);
	}

	public static Activity a(SXmXaXaXtXoAdapter x) {
		return x.activity();
	}

	public static AdsMogoConfigInterface b(SXmXaXaXtXoAdapter x) {
		return x.configInterface();
	}

	public static void c(SXmXaXaXtXoAdapter x) {
		x.sendClickCount();
	}

	public static String a() {
		return URL;
	}

	public static int b() {
		return TIMEOUT;
	}

	/**
	 * On success the view is the one to show.
	 */
	public static void a(SXmXaXaXtXoAdapter x, boolean success, ViewGroup view) {
		x.sendResult(success, view);
	}
}

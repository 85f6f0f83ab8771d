package com.adsmogo.adview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.j;
import com.adsmogo.ycm.android.ads.base.AdData;
import com.adsmogo.ycm.android.ads.base.RecordThread;
import com.adsmogo.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.adsmogo.ycm.android.ads.conListener.AdLandingPageListener;
import com.adsmogo.ycm.android.ads.controller.AdBaseController;
import com.adsmogo.ycm.android.ads.listener.AdShareListener;
import com.adsmogo.ycm.android.ads.views.AdWebView;

import app.ads.WebJsBridgeListener;
import app.ads.WebViewActionListener;

/**
 * The landing page of a click: opens the extra "link" and counts the click of the adapter that
 * the click registry j holds under the extra "sendClickSingleton".
 */
public class AdsMogoWebView extends Activity {
	private WebView web;
	private String singleton;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		boolean ycm = getIntent().getBooleanExtra("isopenweb", false);
		String link = getIntent().getStringExtra(ycm ? "browserurl" : "link");
		singleton = getIntent().getStringExtra("sendClickSingleton");
		FrameLayout root = new FrameLayout(this);
		web = ycm ? openweb() : new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		root.addView(web);
		setContentView(root);
		countClick(singleton);
		if (!TextUtils.isEmpty(link))
			web.loadUrl(link);
	}

	/** Counts the click of the registered adapter, once. */
	static void countClick(String key) {
		if (TextUtils.isEmpty(key))
			return;
		AdsMogoAdapter adapter = j.b().remove(key);
		if (adapter != null)
			adapter.sendClickCount();
	}

	// The web-view sub-SDK's landing page (extras isopenweb, browserurl, istransparent): the page runs in
	// its AdWebView, whose JS calls WebJsBridgeListener serves; the banner pauses while it is open.
	private static AdBannerLaunchListener launchListener;
	private static AdLandingPageListener landingListener;
	private static AdData adData;
	private static AdShareListener shareListener;
	private AdWebView adWebView;
	private Handler handler;
	private RecordThread recordThread;

	private AdWebView openweb() {
		adWebView = new AdWebView(this);
		adWebView.setAdWebOldSdkListener(new WebJsBridgeListener(this));
		adWebView.setOnActionListener(new WebViewActionListener(this));
		adWebView.setmData(adData);
		if (getIntent().getBooleanExtra("istransparent", false))
			adWebView.setBackgroundColor(0);
		AdBaseController.browserView = this;
		if (launchListener != null)
			launchListener.bannerLandingPageParse();
		if (landingListener != null)
			landingListener.onLandingPageOpen();
		return adWebView;
	}

	@Override
	protected void onDestroy() {
		if (adWebView != null) {
			adWebView.closeSensor();
			if (recordThread != null)
				recordThread.stopBlow();
			if (AdBaseController.browserView == this)
				AdBaseController.browserView = null;
			if (launchListener != null)
				launchListener.bannerLandingPageResume();
			if (landingListener != null)
				landingListener.onLandingPageClose();
			launchListener = null;
		}
		super.onDestroy();
	}

	public static void a(AdBannerLaunchListener l) {
		launchListener = l;
	}

	public static void a(AdLandingPageListener l) {
		landingListener = l;
	}

	public static void a(AdData d) {
		adData = d;
	}

	/** The host app's share handler for the sub-SDK's pages. */
	public static void a(AdShareListener l) {
		shareListener = l;
	}

	public static AdShareListener c() {
		return shareListener;
	}

	public static AdWebView c(AdsMogoWebView v) {
		return v.adWebView;
	}

	public static AdData d() {
		return adData;
	}

	public static Handler s(AdsMogoWebView v) {
		return v.handler;
	}

	public static void b(AdsMogoWebView v, String json) {
		AdBaseController.addBookmark(v, json);
	}

	public static RecordThread w(AdsMogoWebView v) {
		return v.recordThread;
	}

	public static void a(AdsMogoWebView v, RecordThread r) {
		v.recordThread = r;
	}
}

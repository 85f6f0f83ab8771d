package com.adsmogo.adview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import app.ads.AdsMogoWebViewClient;
import app.ads.AdsProgressChromeClient;
import app.ads.AdsWebChromeClient;
import app.ads.SdkLandingWebViewClient;
import app.ads.VideoCompletionListener;
import app.ads.VideoPreparedListener;
import app.ads.VideoTouchListener;
import app.ads.WebJsBridgeListener;
import app.ads.WebViewActionListener;
import app.ads.WebViewHandler;
import app.ads.WebViewMessageThread;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.ClickRegistry;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.L;
import com.adsmogo.ycm.android.ads.base.AdData;
import com.adsmogo.ycm.android.ads.base.RecordThread;
import com.adsmogo.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.adsmogo.ycm.android.ads.conListener.AdLandingPageListener;
import com.adsmogo.ycm.android.ads.controller.AdBaseController;
import com.adsmogo.ycm.android.ads.listener.AdShareListener;
import com.adsmogo.ycm.android.ads.views.AdWebView;

import java.lang.ref.WeakReference;

/**
 * The landing page of a click: opens the extra "link" and counts the click of the adapter that
 * ClickRegistry holds under the extra "sendClickSingleton".
 */
public class AdsMogoWebView extends Activity {
	private WebView web;
	private String singleton;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		// isopenweb picks the sub-SDK's AdWebView and reads the address from browserurl instead of
		// link.
		boolean ycm = getIntent().getBooleanExtra("isopenweb", false);
		String link = getIntent().getStringExtra(ycm ? "browserurl" : "link");
		singleton = getIntent().getStringExtra("sendClickSingleton");
		FrameLayout root = new FrameLayout(this);
		// openweb() runs before build(), so that build sees which kind of view it got.
		web = ycm ? openweb() : new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		root.addView(web);
		build(root);
		setContentView(root);
		// The click is counted on create, whether or not a link loads; an empty link leaves a
		// blank page.
		countClick(singleton);
		if (!TextUtils.isEmpty(link))
			web.loadUrl(link);
	}

	// The plain landing page: progress bar b, full-screen custom views (HTML video), links other
	// than http(s) handed to intents; with the extra "video" (a path or URL) a video ad plays instead.
	/** The progress bar. */
	public PageProgressLine b;
	/** The progress bar is showing. */
	public boolean c;
	/**
	 * Only the newest page is reachable through a(js, param); an older one still open gets no
	 * calls.
	 */
	private static WeakReference<AdsMogoWebView> current = new WeakReference<AdsMogoWebView>(null);
	private FrameLayout customLayer;
	private View customView;
	private WebChromeClient.CustomViewCallback customCallback;
	private VideoView video;
	private View loading;
	private View close;
	private PlayedVideo played;
	private boolean firstPrepare = true;
	private boolean playing;
	private boolean clicked;

	private void build(FrameLayout root) {
		current = new WeakReference<AdsMogoWebView>(this);
		b = new PageProgressLine(this);
		root.addView(b, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 6, Gravity.TOP));
		customLayer = new FrameLayout(this);
		customLayer.setVisibility(View.GONE);
		root.addView(customLayer);
		handler = new WebViewHandler(this);
		// An exact class test: a subclass such as AdWebView keeps the clients openweb() gave it.
		if (web.getClass() == WebView.class) {
			web.setWebViewClient(new AdsMogoWebViewClient(this));
			web.setWebChromeClient(new AdsProgressChromeClient(this));
		}
		String path = getIntent().getStringExtra("video");
		// With a video the web view is hidden. BACK then leaves the activity rather than walking
		// web history.
		if (!TextUtils.isEmpty(path)) {
			web.setVisibility(View.GONE);
			video = new VideoView(this);
			root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			loading = new ProgressBar(this);
			root.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			played = new PlayedVideo(path);
			video.setOnPreparedListener(new VideoPreparedListener(this));
			video.setOnTouchListener(new VideoTouchListener(this));
			video.setOnCompletionListener(new VideoCompletionListener(this));
			video.setVideoURI(Uri.parse(path));
			video.start();
			playing = true;
		}
	}

	/** The video is ready: it shows and gets a close button. */
	public void a() {
		loading.setVisibility(View.GONE);
		// The close button is made once; later calls only hide the loading view.
		if (close == null) {
			Button x = new Button(this);
			x.setText("X");
			x.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			close = x;
			((ViewGroup) video.getParent()).addView(close, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		}
	}

	/** Message 0: the page's title becomes the activity's. */
	public void b() {
		setTitle(web.getTitle());
	}

	/** What to do with a link: 1 the page loads it, 0 it is handled here (an APK, another scheme). */
	public static int a(AdsMogoWebView v, String url) {
		Uri uri = Uri.parse(url);
		// A missing scheme becomes "", so such links skip the http(s) test and go to an intent.
		String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
		try {
			// Tested before the scheme, so an https address ending in .apk is downloaded, not
			// loaded.
			if (url.toLowerCase().endsWith(".apk")) {
				AdsMogoUtilTool.downloadAPK(0, null, url, null, v);
				return 0;
			}
			if (scheme.equals("http") || scheme.equals("https"))
				return 1;
			// Any other scheme goes to an ACTION_VIEW intent. If nothing handles it, the exception
			// is logged and 0 is still returned.
			v.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "landing page link " + url, e);
		}
		return 0;
	}

	/** A page has loaded. */
	public static void m(AdsMogoWebView v) {
		new WebViewMessageThread(v).start();
	}

	/** Loading: the progress bar shows. */
	public static void l(AdsMogoWebView v) {
		v.c = true;
		v.b.setVisibility(View.VISIBLE);
	}

	/** The plain page is loaded. */
	public static void e(AdsMogoWebView v) {
		v.c = false;
	}

	/** The sub-SDK's page is loaded. */
	public static void f(AdsMogoWebView v) {
		e(v);
	}

	public static View t(AdsMogoWebView v) {
		return v.customView;
	}

	public static ViewGroup u(AdsMogoWebView v) {
		return v.customLayer;
	}

	public static WebChromeClient.CustomViewCallback v(AdsMogoWebView v) {
		return v.customCallback;
	}

	public static void a(AdsMogoWebView v, View custom) {
		v.customView = custom;
	}

	public static void a(AdsMogoWebView v, WebChromeClient.CustomViewCallback callback) {
		v.customCallback = callback;
	}

	/** Calls a function of the open page with one text argument. */
	public static void a(String js, String param) {
		AdsMogoWebView v = current.get();
		if (v != null)
			v.web.loadUrl("javascript:" + js + "('" + param.replace("\\", "\\\\").replace("'", "\\'") + "')");
	}

	/** The key of the adapter that opened this page. */
	public static String y(AdsMogoWebView v) {
		return v.singleton;
	}

	public static VideoView p(AdsMogoWebView v) {
		return v.video;
	}

	/** The loading view of the video. */
	public static View r(AdsMogoWebView v) {
		return v.loading;
	}

	/** The close button of the video. */
	public static View z(AdsMogoWebView v) {
		return v.close;
	}

	public static void a(AdsMogoWebView v, boolean playing) {
		v.playing = playing;
	}

	public static void a(AdsMogoWebView v, PlayedVideo video) {
		v.played = video;
	}

	/** The video has not been prepared before. */
	public static boolean A(AdsMogoWebView v) {
		return v.firstPrepare;
	}

	public static void b(AdsMogoWebView v, boolean first) {
		v.firstPrepare = first;
	}

	/** A touch on the video counted as a click. */
	public static void c(AdsMogoWebView v, boolean clicked) {
		v.clicked = clicked;
	}

	@Override
	public void onBackPressed() {
		// BACK first leaves a full-screen custom view, then walks the plain page's history, and
		// only then finishes.
		if (customView != null)
			customCallback.onCustomViewHidden();
		else if (video == null && web.canGoBack())
			web.goBack();
		else
			super.onBackPressed();
	}

	/** Counts the click of the registered adapter, once. */
	static void countClick(String key) {
		if (TextUtils.isEmpty(key))
			return;
		// remove() makes the count happen once per key, even if another page opens with the same
		// key.
		AdsMogoAdapter adapter = ClickRegistry.getAdapters().remove(key);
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
		adWebView.setWebViewClient(new SdkLandingWebViewClient(this));
		adWebView.setWebChromeClient(new AdsWebChromeClient(this));
		adWebView.setAdWebOldSdkListener(new WebJsBridgeListener(this));
		adWebView.setOnActionListener(new WebViewActionListener(this));
		adWebView.setmData(adData);
		if (getIntent().getBooleanExtra("istransparent", false))
			adWebView.setBackgroundColor(0);
		// onDestroy clears this only while it still points here, so a newer page's reference
		// survives.
		AdBaseController.browserView = this;
		if (launchListener != null)
			launchListener.bannerLandingPagePause();
		if (landingListener != null)
			landingListener.onLandingPageOpen();
		return adWebView;
	}

	@Override
	protected void onDestroy() {
		// The teardown runs only for the sub-SDK's page.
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
			// Dropped after the resume, so pause and resume pair once. The other static values
			// stay set.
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

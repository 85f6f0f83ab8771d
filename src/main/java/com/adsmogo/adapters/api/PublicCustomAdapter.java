/*
 * Serves house ads for banners and splashes. handle reads the screen density and schedules a
 * prefetch task, and fetch GETs the ad and parses it into a PublicCustom held in field a.
 * prepareAd runs on a worker thread: for ad type 32 it hands over to the splash cache task,
 * otherwise it downloads any image and posts build to the main thread. build lays out the ad's
 * view, may add a tap-to-open layer, and posts the success task; a(ok, view) then queues the
 * impression trackers. Field a must be set before prepareAd, build, the click methods and the
 * report methods run, since they read its fields directly.
 */
package com.adsmogo.adapters.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdTapListener;
import app.ads.AdTouchListener;
import app.ads.CloseAnimationListener;
import app.ads.CloseOnTapListener;
import app.ads.CustomDownloadConfirmListener;
import app.ads.DialogCancelListener;
import app.ads.PublicCustomClickCountListener;
import app.ads.PublicCustomClickPointThread;
import app.ads.PublicCustomPrefetchTask;
import app.ads.PublicCustomReportRunnable;
import app.ads.PublicCustomRmListener;
import app.ads.PublicCustomSplashCacheTask;
import app.ads.PublicCustomSplashShowTask;
import app.ads.PublicCustomSuccessTask;
import app.ads.TouchAreaListener;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.PublicCustom;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.mriad.view.AdsMogoRMWebView;
import com.adsmogo.splash.AdsMogoSplashCore;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * The public custom (house) network for banners and splashes: its server answers one ad, an image, an
 * HTML page or a rich-media page, whose click opens the landing page or, for an APK, asks before
 * downloading. A splash's image is cached for the splash view (SplashAdView).
 */
public class PublicCustomAdapter extends AdsMogoAdapter {
	/**
	 * The appid and nid are URL-encoded into the %s slots, and the ration type and the center's ad
	 * type fill the %d slots.
	 */
	static final String AD_URL = "http://custom.adsmogo.example/custom/ad?appid=%s&nid=%s&type=%d&adtype=%d";
	static final String CLICK_POINT_URL = "http://custom.adsmogo.example/custom/click?ver=%d&appid=%s&type=%d&cid=%s&cp=%s";
	/**
	 * Filled by a(p, type) with the appid, the ration's type and the current ad's cid.
	 */
	static final String DOWNLOAD_URL = "http://custom.adsmogo.example/custom/download?appid=%s&type=%d&cid=%s";

	/**
	 * The current ad, read by build, the splash cache, the click and the report methods; b() is
	 * the only one that checks it for null.
	 */
	public PublicCustom a;
	/** Density. */
	public double b = 1;
	private ViewGroup adView;
	/**
	 * The hint layer build adds; it stays null unless the ad's cc is non-empty, and d() fades it
	 * out.
	 */
	private View overlay;
	/**
	 * Held weakly so the adapter does not keep the splash core alive; it starts empty, so
	 * splashCore(p).get() gives null outside a splash.
	 */
	private WeakReference<AdsMogoSplashCore> splashCore = new WeakReference<AdsMogoSplashCore>(null);

	public PublicCustomAdapter(AdsMogoConfigInterface host, Ration ration) {
		super(host, ration);
	}

	@Override
	public void handle() {
		AdsMogoConfigInterface host = configInterface();
		// Without a host nothing is scheduled and no result is sent.
		if (host == null)
			return;
		if (activity() != null)
			b = AdsMogoScreenCalc.getDensity(activity());
		host.getScheduler().a(new PublicCustomPrefetchTask(this, (byte) 0));
	}

	@Override
	public void setAdsMogoCoreListener(AdsMogoCoreListener listener) {
		super.setAdsMogoCoreListener(listener);
		// Only a splash core is remembered; any other listener leaves the reference as it was.
		if (listener instanceof AdsMogoSplashCore)
			splashCore = new WeakReference<AdsMogoSplashCore>((AdsMogoSplashCore) listener);
	}

	/** The network's ad for the ration, or null. */
	public PublicCustom a(String nid, int type) {
		return fetch(configCenter(), nid, type);
	}

	static PublicCustom fetch(AdsMogoConfigCenter center, String nid, int type) {
		// Returns null when there is no center, when the body is null or on any exception, which
		// is logged rather than thrown.
		if (center == null)
			return null;
		try {
			// String.valueOf turns a null nid into "null" before encoding; the request blocks, so
			// fetch must run off the main thread.
			String body = new AdsMogoNetWorkHelper().getContentByGetType(String.format(AD_URL,
					URLEncoder.encode(center.getAppid(), "UTF-8"), URLEncoder.encode(String.valueOf(nid), "UTF-8"),
					type, center.getAdType()));
			return body == null ? null : PublicCustom.parse(body);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "getPublicCustom err:" + e);
			return null;
		}
	}

	/**
	 * Reports the outcome through sendResult; the impression trackers are queued only on success.
	 */
	public void a(boolean ok, ViewGroup view) {
		sendResult(ok, view);
		// Each impression URL becomes its own runnable on the host's scheduler, so one slow
		// tracker does not hold up the rest.
		if (ok)
			for (String url : a.imp)
				configInterface().getScheduler().a(new PublicCustomReportRunnable(this, url));
	}

	/**
	 * Splash (worker thread): stores the image and the ad under the cache key (the file
	 * AdsMogoUtilTool.a(key) in the app's data folder, SharedPreferences key), then the splash view shows it.
	 */
	public void a(String imageUrl, String cacheKey) {
		Activity activity = activity();
		if (activity == null)
			return;
		try {
			// The image is written under the parent of the files folder, named by
			// AdsMogoUtilTool.a(cacheKey); a download failure reports failure and writes no
			// preferences.
			save(imageUrl, new java.io.File(activity.getFilesDir().getParent(), AdsMogoUtilTool.a(cacheKey)));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "mogoP splash image err:" + e);
			a(false, null);
			return;
		}
		// imp and clk are stored one URL per line, e.g. trackers u1 and u2 become "u1\nu2"; commit
		// finishes before the show task is posted, so the stored values are in place when it runs.
		activity.getSharedPreferences(cacheKey, 0).edit().putString("link", a.link)
				.putString("imp", TextUtils.join("\n", a.imp)).putString("clk", TextUtils.join("\n", a.clk)).commit();
		handler.post(new PublicCustomSplashShowTask(this));
	}

	/** A report GET (impression or click tracker). */
	public void a(String url) {
		// Only the status code is logged; the response body is ignored.
		L.i("AdsMOGO SDK", "mogoP report " + url + ", StatusCode:" + new AdsMogoNetWorkHelper().getStatusCodeByGetType(url));
	}

	/** Counts a click, with the ad's click trackers. */
	public void a() {
		// This must call the base class directly, because sendClickCount below is overridden to
		// call a(), and calling it here would recurse forever.
		super.sendClickCount();
		for (String url : a.clk)
			configInterface().getScheduler().a(new PublicCustomReportRunnable(this, url));
	}

	@Override
	public void sendClickCount() {
		// Any caller of sendClickCount also fires the ad's click trackers.
		a();
	}

	/** The ad was clicked: an APK asks first (when the host says so), a page opens. */
	public void b() {
		Activity activity = activity();
		if (a == null || activity == null || TextUtils.isEmpty(a.link))
			return;
		if (!a.download) {
			// A plain link opens the landing page, then d() fades the hint layer.
			openClickThrough(toString(), a.link);
			d();
			return;
		}
		if (!configInterface().getDownloadIsShowDialog()) {
			// When the host asks for no dialog, the confirm listener runs at once as if OK had
			// been tapped, with a null dialog and button 0.
			new CustomDownloadConfirmListener(this).onClick(null, 0);
			return;
		}
		// Country code cn picks the Chinese texts; any other code picks the English ones.
		boolean cn = "cn".equalsIgnoreCase(configCenter().getCountryCode());
		new AlertDialog.Builder(activity).setTitle(cn ? "提示" : "Message")
				.setMessage(cn ? "确定要下载吗?" : "Are you sure you want to download?")
				.setPositiveButton(cn ? "确认" : "OK", new CustomDownloadConfirmListener(this))
				.setNegativeButton(cn ? "取消" : "Cancel", new DialogCancelListener(this)).show();
	}

	/** The ad was acted on: its two-step layer fades away and the close button comes back. */
	public void d() {
		// Returns early when there is no layer or it is already hidden, so repeated clicks do not
		// restart the fade.
		if (overlay == null || overlay.getVisibility() != View.VISIBLE)
			return;
		Animation fade = new AlphaAnimation(1f, 0f);
		// Fades from opaque to invisible over 300 ms; CloseAnimationListener handles the end of
		// the animation.
		fade.setDuration(300);
		fade.setAnimationListener(new CloseAnimationListener(this));
		overlay.startAnimation(fade);
	}

	public static AdsMogoConfigCenter a(PublicCustomAdapter p) {
		return p.configCenter();
	}

	/** An APK download was accepted: reported with the ration's type. */
	public static void a(PublicCustomAdapter p, int type) {
		// The report runs on the host's scheduler; it reads p.a.cid, so an ad must be set.
		p.configInterface().getScheduler().a(new PublicCustomReportRunnable(p,
				String.format(DOWNLOAD_URL, p.configCenter().getAppid(), type, p.a.cid)));
	}

	public static void a(PublicCustomAdapter p, int x, int y) {
		// Each touch position is sent on a thread of its own.
		new PublicCustomClickPointThread(p, x, y).start();
	}

	public static Activity b(PublicCustomAdapter p) {
		return p.activity();
	}

	/** The ad came (worker thread): an image is fetched here, then the view is built. */
	public static void prepareAd(final PublicCustomAdapter p) {
		final PublicCustom ad = p.a;
		// For ad type 32 the splash cache task runs here, on the current worker thread, instead of
		// a view being built.
		if (p.configCenter().getAdType() == 32) {
			new PublicCustomSplashCacheTask(p).run();
			return;
		}
		Bitmap image = null;
		// Only an image ad needs a download; if it fails, failure is reported and nothing is
		// built. HTML and rich-media ads pass a null bitmap.
		if ("img".equals(ad.kind)) {
			image = fetchImage(ad.imageLink);
			if (image == null) {
				p.a(false, null);
				return;
			}
		}
		final Bitmap bitmap = image;
		// build creates views, so it is posted to the main thread.
		p.handler.post(new Runnable() {
			public void run() {
				build(p, bitmap);
			}
		});
	}

	/** Downloads url into file. */
	static void save(String url, java.io.File file) throws java.io.IOException {
		// Copies in 8192-byte chunks until read returns 0 or -1. Both streams are closed in
		// finally, and any IOException reaches the caller.
		java.io.InputStream in = new java.net.URL(url).openStream();
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}

	/** The two-step click's layer at the ad's right end (tapped to open the landing page). */
	static TextView hint(Activity activity, AdsMogoConfigCenter center, View.OnTouchListener tap) {
		TextView hint = new TextView(activity);
		hint.setText("cn".equalsIgnoreCase(center.getCountryCode()) ? "点击查看" : "Details");
		hint.setTextColor(Color.WHITE);
		// The layer is white text on a semi-transparent black background, so the ad shows through
		// it.
		hint.setBackgroundColor(0x99000000);
		hint.setGravity(Gravity.CENTER);
		hint.setOnTouchListener(tap);
		return hint;
	}

	static Bitmap fetchImage(String url) {
		// Returns null on any exception; decodeStream also gives null for data it cannot decode,
		// so callers treat null as failure.
		try {
			java.io.InputStream in = new java.net.URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "mogoP image err:" + e);
			return null;
		}
	}

	/** Builds the ad's view (main thread). */
	static void build(PublicCustomAdapter p, Bitmap bitmap) {
		Activity activity = p.activity();
		PublicCustom ad = p.a;
		if (activity == null) {
			// Without an activity no view can be made, so failure is reported.
			p.a(false, null);
			return;
		}
		RelativeLayout box = new RelativeLayout(activity);
		// adView is set before the kind is checked, so the rich-media view is also reachable
		// through adView(p).
		p.adView = box;
		// The rich-media branch returns before PublicCustomSuccessTask is posted and adds no hint
		// layer.
		if ("rm".equals(ad.kind)) {
			AdsMogoRMWebView rm = new AdsMogoRMWebView(activity, new PublicCustomRmListener(p));
			rm.setOnTouchListener(new AdTouchListener(p));
			box.addView(rm, new RelativeLayout.LayoutParams(-1, -1));
			rm.loadDataWithBaseURL(null, ad.html, "text/html", "UTF-8", null);
			return;
		}
		View content;
		if ("html".equals(ad.kind)) {
			WebView web = new WebView(activity);
			web.loadDataWithBaseURL(null, ad.html, "text/html", "UTF-8", null);
			web.setOnTouchListener(new PublicCustomClickCountListener(p));
			content = web;
		} else {
			ImageView image = new ImageView(activity);
			image.setImageBitmap(bitmap);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// With no cc a plain tap listener is used; otherwise TouchAreaListener is used, and
			// the hint layer is added below.
			image.setOnTouchListener(TextUtils.isEmpty(ad.cc) ? new AdTapListener(p) : new TouchAreaListener(p));
			content = image;
		}
		box.addView(content, new RelativeLayout.LayoutParams(-1, -1));
		// With cc set, a layer 64 units wide and full height is pinned to the right, kept as
		// overlay, and the host's close button is hidden while it shows.
		if (!TextUtils.isEmpty(ad.cc)) {
			TextView hint = hint(activity, p.configCenter(), new CloseOnTapListener(p));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					AdsMogoScreenCalc.convertToScreenPixels(64, p.b), -1);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			box.addView(hint, lp);
			p.overlay = hint;
			p.configInterface().setCloseButtonVisibility(View.GONE);
		}
		// Success is posted only for HTML and image ads.
		p.handler.post(new PublicCustomSuccessTask(p));
	}

	public static WeakReference<AdsMogoSplashCore> splashCore(PublicCustomAdapter p) {
		return p.splashCore;
	}

	public static Ration ration(PublicCustomAdapter p) {
		return p.getRation();
	}

	public static AdsMogoConfigInterface f(PublicCustomAdapter p) {
		return p.configInterface();
	}

	public static ViewGroup adView(PublicCustomAdapter p) {
		return p.adView;
	}

	public static View overlay(PublicCustomAdapter p) {
		return p.overlay;
	}

	public static String clickPointUrl(PublicCustomAdapter p) {
		return CLICK_POINT_URL;
	}
}

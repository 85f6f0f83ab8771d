/*
 * Fetches a banner from the S2S server and shows its creative, or mediates other networks listed
 * in the reply. handle works out density and ad size, then queues S2sAdapterRequest on the host's
 * scheduler. The reply XML is parsed by a(String) into an S2sEntity held in entity. buildCreative,
 * posted through postCreativeBuild, turns the entity into a web or rich-media view; askNextNetwork
 * walks entity's network list through a single S2sAdapterCore. Touch coordinates, the load
 * counter, pendingUrl and ownCreative are state that helper classes set and read through the
 * static accessors.
 */
package com.adsmogo.adapters.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.ads.AdapterEventListener;
import app.ads.S2sAdapterCore;
import app.ads.S2sAdapterRequest;
import app.ads.S2sBannerRmViewListener;
import app.ads.S2sBannerWebViewClient;
import app.ads.S2sClickCountListener;
import app.ads.S2sClickPointThread;
import app.ads.S2sCreativeBuildTask;
import app.ads.S2sOverlayTapListener;
import app.ads.S2sReimpThread;
import app.ads.S2sTouchPointListener;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.model.obj.S2sEntity;
import com.adsmogo.mriad.view.AdsMogoRMWebView;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

/**
 * The server-to-server banner: the S2S server answers with a creative (shown in a web view, the
 * rich-media view or a page with the rich-ad action bridge) or with a list of SDK networks, which
 * S2sAdapterCore then asks in turn.
 */
public class AdsMogoS2sAdapter extends AdsMogoAdapter {
	/**
	 * Placeholders are appid, nid, ad type, width and height. The interstitial adapter formats it
	 * with width and height 0.
	 */
	static final String REQUEST_URL = "http://s2s.adsmogo.example/s2s/ad?appid=%s&nid=%s&adtype=%d&w=%d&h=%d&os=android";
	/**
	 * Returned by callbackUrl for both S2S adapters; it has three %s placeholders.
	 */
	static final String CALLBACK_URL = "%s://%s.%s.example/s2s";
	/**
	 * Returned by clickPointUrl; its placeholders are ver, appid, type, nid and cp.
	 */
	static final String CLICK_POINT_URL = "http://s2s.adsmogo.example/s2s/click?ver=%d&appid=%s&type=%d&nid=%s&cp=%s";

	/** Density, and the ad's width and height in pixels. */
	public double density = 1;
	/**
	 * Set in handle and overwritten by a(ok, view, width, height) when a mediated network reports
	 * its own size.
	 */
	public int width, height;
	private S2sEntity entity;
	/**
	 * Reset to 0 on each creative build and changed only through setLoads. It is read through
	 * loads next to expectedLoads.
	 */
	private int loads;
	private float touchX, touchY;
	private boolean touchMayClick;
	private String pendingUrl;
	private View overlay;
	private ViewGroup creative;
	/**
	 * When false, finish hands off to the sub-core; it starts true.
	 */
	private boolean ownCreative = true;
	private S2sAdapterCore subCore;
	/**
	 * Index into entity's network list. It only increases, so each network is asked at most once.
	 */
	private int nextNetwork;

	public AdsMogoS2sAdapter(AdsMogoConfigInterface host, Ration ration) {
		super(host, ration);
	}

	@Override
	public void handle() {
		AdsMogoConfigInterface host = configInterface();
		// Without a host nothing is requested and no result is reported.
		if (host == null)
			return;
		Activity activity = activity();
		if (activity != null) {
			density = AdsMogoScreenCalc.getDensity(activity);
			AdsMogoConfigCenter center = configCenter();
			// The server's size is used only for ad type 16 with a positive width; otherwise the
			// ad is 320×50 before density conversion.
			boolean custom = center != null && center.getAdType() == 16 && center.getWidth() > 0;
			width = AdsMogoScreenCalc.convertToScreenPixels(custom ? center.getWidth() : 320, density);
			height = AdsMogoScreenCalc.convertToScreenPixels(custom ? center.getHeight() : 50, density);
		}
		// If activity is null, density stays 1 and width and height stay 0 when the request goes
		// out.
		host.getScheduler().a(new S2sAdapterRequest(this, (byte) 0));
	}

	@Override
	public void finish() {
		// Only a mediated banner, one not shown by this adapter, has a sub-core to finish.
		if (!ownCreative && subCore != null)
			subCore.g();
	}

	public S2sEntity a(String xml) throws Exception {
		return S2sEntity.parse(xml);
	}

	/** The ad (or none) goes to the core. */
	public void a(boolean ok, ViewGroup view) {
		sendResult(ok, view);
	}

	/** A network that S2sAdapterCore asked has answered: the result goes on, and so does the report. */
	public void a(boolean ok, ViewGroup view, boolean mediated) {
		// The result goes to the core first; the re-impression report follows on its own thread.
		sendResult(ok, view);
		// The report is sent only for mediated results, and only when the reply carried a reimp
		// URL.
		if (mediated && entity != null && !TextUtils.isEmpty(entity.getReimp()))
			new S2sReimpThread(this, ok, entity.getReimp()).start();
	}

	/**
	 * Takes the mediated network's view size in place of the size computed in handle.
	 */
	public void a(boolean ok, ViewGroup view, int width, int height) {
		this.width = width;
		this.height = height;
		a(ok, view, true);
	}

	public static String a(AdsMogoS2sAdapter s) {
		AdsMogoConfigCenter center = s.configCenter();
		if (center == null)
			return null;
		try {
			// appid and nid are URL-encoded and the ad type is formatted as %d. Any exception,
			// such as a null appid, makes the URL null.
			return String.format(REQUEST_URL, URLEncoder.encode(center.getAppid(), "UTF-8"),
					URLEncoder.encode(String.valueOf(s.getRation().nid), "UTF-8"), center.getAdType(), s.width, s.height);
		} catch (Exception e) {
			return null;
		}
	}

	public static String a(AdsMogoS2sAdapter s, String url) {
		return new AdsMogoNetWorkHelper().getContentByGetType(url);
	}

	public static void a(AdsMogoS2sAdapter s, S2sEntity entity) {
		s.entity = entity;
	}

	public static void a(AdsMogoS2sAdapter s, boolean ownCreative) {
		s.ownCreative = ownCreative;
	}

	public static void setLoads(AdsMogoS2sAdapter s, int loads) {
		s.loads = loads;
	}

	public static void a(AdsMogoS2sAdapter s, float x) {
		s.touchX = x;
	}

	public static void a(AdsMogoS2sAdapter s, int x, int y) {
		new S2sClickPointThread(s, x, y).start();
	}

	/** The re-impression report: the mediated network's result (1 shown, 0 not) and its type. */
	public static String a(AdsMogoS2sAdapter s, int shown, String url) {
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "res=" + shown + "&type=" + s.getRation().type;
	}

	public static S2sEntity b(AdsMogoS2sAdapter s) {
		return s.entity;
	}

	public static void b(AdsMogoS2sAdapter s, float y) {
		s.touchY = y;
	}

	public static void b(AdsMogoS2sAdapter s, boolean mayClick) {
		s.touchMayClick = mayClick;
	}

	public static void b(AdsMogoS2sAdapter s, String url) {
		s.pendingUrl = url;
	}

	public static AdsMogoConfigInterface c(AdsMogoS2sAdapter s) {
		return s.configInterface();
	}

	/** Opens a landing page; AdsMogoWebView counts the click. */
	public static void c(AdsMogoS2sAdapter s, String url) {
		// An empty or null URL opens nothing.
		if (!TextUtils.isEmpty(url))
			s.openClickThrough(s.toString(), url);
	}

	/** The reply is a creative: it is built on the main thread. */
	public static void postCreativeBuild(AdsMogoS2sAdapter s) {
		// Posted onto the adapter's handler so that view building runs on that handler's thread.
		s.handler.post(new S2sCreativeBuildTask(s, (byte) 0));
	}

	public static AdsMogoConfigCenter e(AdsMogoS2sAdapter s) {
		return s.configCenter();
	}

	public static Activity f(AdsMogoS2sAdapter s) {
		return s.activity();
	}

	public static void g(AdsMogoS2sAdapter s) {
		s.sendClickCount();
	}

	/** Builds the creative's view and loads it (main thread). */
	public static void buildCreative(AdsMogoS2sAdapter s) {
		Activity activity = s.activity();
		S2sEntity e = s.entity;
		// A missing activity, entity or HTML fails the ration at once.
		if (activity == null || e == null || TextUtils.isEmpty(e.getHtml())) {
			s.a(false, null);
			return;
		}
		s.loads = 0;
		// The entity's link is the default click target until something replaces it through b(s,
		// url).
		s.pendingUrl = e.getLink();
		// Rich-media creatives return here, so they get neither the lite bridge nor the cc hint.
		if ("rm".equals(e.getRender())) {
			AdsMogoRMWebView rm = new AdsMogoRMWebView(activity, new S2sBannerRmViewListener(s));
			s.creative = rm;
			rm.setOnTouchListener(new S2sClickCountListener(s));
			rm.loadDataWithBaseURL(null, e.getHtml(), "text/html", "UTF-8", null);
			return;
		}
		WebView web = new WebView(activity);
		s.creative = web;
		// JavaScript is enabled on the plain web view only; the rich-media path leaves its view's
		// settings untouched.
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new S2sBannerWebViewClient(s, (byte) 0));
		web.setOnTouchListener(new S2sTouchPointListener(s));
		// The AdapterEventListener is built only for "lite" render, and it receives this web view.
		if ("lite".equals(e.getRender()))
			new AdapterEventListener(s, activity, web);
		// The hint is 64 dp wide and as tall as the ad, pinned to the right edge at x = width − w.
		// For example, w of 96 px with width 480 gives 384..480. The host's close button is hidden
		// while it shows.
		if (e.isCc()) {
			TextView hint = PublicCustomAdapter.hint(activity, s.configCenter(), new S2sOverlayTapListener(s));
			int w = AdsMogoScreenCalc.convertToScreenPixels(64, s.density);
			web.addView(hint, new AbsoluteLayout.LayoutParams(w, s.height, s.width - w, 0));
			s.overlay = hint;
			s.configInterface().setCloseButtonVisibility(View.GONE);
		}
		// Loaded last, after the client, touch listener and overlay are attached.
		web.loadDataWithBaseURL(null, e.getHtml(), "text/html", "UTF-8", null);
	}

	public static String callbackUrl(AdsMogoS2sAdapter s) {
		return CALLBACK_URL;
	}

	public static int expectedLoads(AdsMogoS2sAdapter s) {
		// With no entity the expected count is 0.
		return s.entity == null ? 0 : s.entity.getJs();
	}

	public static int loads(AdsMogoS2sAdapter s) {
		return s.loads;
	}

	public static boolean touchMayClick(AdsMogoS2sAdapter s) {
		return s.touchMayClick;
	}

	public static float touchX(AdsMogoS2sAdapter s) {
		return s.touchX;
	}

	public static float touchY(AdsMogoS2sAdapter s) {
		return s.touchY;
	}

	public static View overlay(AdsMogoS2sAdapter s) {
		return s.overlay;
	}

	/** Asks the reply's next SDK network; when none is left the S2S ration failed (main thread). */
	public static void askNextNetwork(AdsMogoS2sAdapter s) {
		List<Ration> networks = s.entity == null ? null : s.entity.getNetworks();
		AdsMogoConfigInterface host = s.configInterface();
		// Fails when there is no reply, no network left, or a host that is not an AdsMogoLayout,
		// which the sub-core requires.
		if (networks == null || s.nextNetwork >= networks.size() || !(host instanceof AdsMogoLayout)) {
			L.i("AdsMOGO SDK", "s2s no network left");
			s.a(false, null);
			return;
		}
		if (s.subCore == null)
			s.subCore = new S2sAdapterCore(s, (AdsMogoLayout) host);
		// The post-increment moves the index past the network being asked before the next call.
		s.subCore.a(networks.get(s.nextNetwork++));
	}

	/** The creative's view (web or rich-media view). */
	public static ViewGroup creative(AdsMogoS2sAdapter s) {
		return s.creative;
	}

	public static WeakReference<AdsMogoCore> coreReference(AdsMogoS2sAdapter s) {
		// Never returns null: with no core reference it gives an empty WeakReference.
		return s.adsMogoCoreReference == null ? new WeakReference<AdsMogoCore>(null) : s.adsMogoCoreReference;
	}

	public static String pendingUrl(AdsMogoS2sAdapter s) {
		return s.pendingUrl;
	}

	public static String clickPointUrl(AdsMogoS2sAdapter s) {
		return CLICK_POINT_URL;
	}
}

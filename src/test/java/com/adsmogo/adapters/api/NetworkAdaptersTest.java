/*
 * Runs each ad network adapter against endpoints that StandIn answers, mostly from a banner that
 * host() builds and banner() waits on, and a few from a bare interstitial host built by
 * interstitial(). The LoadingWebView shadow finishes every loadDataWithBaseURL at once and records
 * the web view in LOADED. That lets loaded() reach a creative before its ad is reported, while
 * shown() finds it once the adapter attaches it to the layout. Tests check request URLs by
 * substring with arrived(), the HTML handed to the web view, and the intents and services that
 * clicks and touches start. StandIn starts once per class, and LOADED is cleared after each test.
 */
package com.adsmogo.adapters.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adsmogo.Await;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.AdsMogoAdapterFactory;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.service.UpdateService;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.controller.listener.AdsMogoInterstitialCoreListener;
import com.adsmogo.model.obj.Ration;
import com.hkst.babaxiong.StandIn;

import app.ads.MojivaRequestTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Each network's adapter, run from a banner (or an interstitial host) against its stand-in endpoint. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingWebView.class)
public class NetworkAdaptersTest {
	private Activity activity;
	private AdsMogoLayout layout;
	/**
	 * Assigned only by interstitial(); keyPairNetworkConsumesAClickAfterItsHostHasGone and the
	 * interstitial tests use it directly.
	 */
	private AdsMogoAdapter adapter;

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@After
	public void stop() {
		if (layout != null)
			layout.clearThread();
		// LOADED is static, so it must be emptied after each test; otherwise loaded() would hand a
		// later test a web view from an earlier one.
		LoadingWebView.LOADED.clear();
	}

	/**
	 * True once at least one recorded request contains every given part; an exception from
	 * requests() counts as not arrived, so polling simply continues.
	 */
	private static boolean arrived(String... parts) {
		try {
			return !StandIn.requests(parts).isEmpty();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Each call builds a fresh activity; banners use adType 2 and the interstitial host uses 128.
	 */
	private AdsMogoLayout host(String appid, int adType) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		return layout = new AdsMogoLayout(activity, appid, adType);
	}

	private WebView shown() {
		// Returns the first WebView that is a direct child of the layout, or null before host()
		// has run or while none is attached.
		for (int i = 0; layout != null && i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof WebView)
				return (WebView) layout.getChildAt(i);
		return null;
	}

	/** The banner of the config net_<name> once its ad shows. */
	private WebView banner(String name) throws Exception {
		host("net_" + name, 2);
		// Waits for the adapter to attach its web view, which happens only after the network's ad
		// is reported.
		Await.until(() -> shown() != null);
		return shown();
	}

	/** The first web view given a page, before its ad is reported. */
	private WebView loaded() throws Exception {
		// LOADED keeps the order in which pages were given, so index 0 is the first web view of
		// this test.
		Await.until(() -> !LoadingWebView.LOADED.isEmpty());
		return LoadingWebView.LOADED.get(0);
	}

	private static String html(WebView view) {
		// Only the data of the most recent loadDataWithBaseURL call on the view is returned.
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	private Intent click(WebView view, String url) {
		// The client must consume the URL; the result is the next started activity, or null when
		// the click opened nothing in the app.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent touch(WebView view) {
		// Event times use the current uptime instead of zero, and only an ACTION_DOWN at (10, 10)
		// is sent.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertLanding(Intent intent, String link) {
		assertNotNull("nothing opened", intent);
		assertEquals(AdsMogoWebView.class.getName(), intent.getComponent().getClassName());
		assertEquals(link, intent.getStringExtra("link"));
	}

	@Test
	public void apiAdapterSignsItsRequestAndShowsTheImageAd() throws Exception {
		WebView view = banner("api");
		// The ad request must contain the appid, the kind from the key and the sdk parameter, each
		// matched as a separate substring.
		assertTrue(arrived("/net/api/ad?appid=net_api&", "kind=k-api", "&sdk=1.3.0&"));
		String link = "http://api.adnet.example/net/api/click?id=k-api";
		assertTrue(html(view), html(view).contains("<a href='" + link + "'><img width='320' height='50'"));
		Intent landing = click(view, link);
		assertLanding(landing, link);
		// The landing activity is created from the click intent, and only then is the clk request
		// for nid n-api awaited.
		Robolectric.buildActivity(AdsMogoWebView.class, landing).create();
		Await.until(() -> arrived("/clk", "appid=net_api", "nid=n-api"));
	}

	@Test
	public void keyPairNetworkReportsShowAndClickEvents() throws Exception {
		WebView view = banner("axdxuxu");
		// The ad request is checked at once because the banner showed only after it. The show
		// event (evttype=1) may come later, hence the wait, and the click adds evttype=2.
		assertTrue(arrived("/net/axdxuxu/ad?appid=app1&sign="));
		Await.until(() -> arrived("/net/axdxuxu/event", "evttype=1"));
		String link = "http://axdxuxu.adnet.example/net/axdxuxu/click?id=app1";
		assertLanding(click(view, link), link);
		Await.until(() -> arrived("/net/axdxuxu/event", "evttype=2"));
	}

	@Test
	public void keyPairNetworkDownloadAsksFirstThenStartsTheDownloadService() throws Exception {
		WebView view = banner("axdxuxu_dl");
		// A click on any link opens no activity. It shows an alert dialog instead, and the
		// dialog's positive button starts UpdateService for the ad's apk with its uuid and adid.
		assertNull(click(view, "http://any.example/"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://axdxuxu.adnet.example/net/axdxuxu/dl1.apk", download.getStringExtra("mogo_link"));
		// The default is false, so a missing extra fails the check.
		assertTrue(download.getBooleanExtra("isAduu", false));
		assertEquals("dl1", download.getStringExtra("uuid"));
		assertEquals("ad-dl1", download.getStringExtra("adid"));
	}

	@Test
	public void beaconNetworkSendsShowBeaconsAndCountsATouchAsClick() throws Exception {
		WebView view = banner("axdxwxo");
		// Waits for the second show beacon (n=2); the first (n=1) must already be there by then.
		Await.until(() -> arrived("/net/axdxwxo/show?n=2&key=k-axdxwxo"));
		assertTrue(arrived("/net/axdxwxo/show?n=1&key=k-axdxwxo"));
		// A plain touch, with no link followed, opens the network's click URL.
		assertLanding(touch(view), "http://axdxwxo.adnet.example/net/axdxwxo/click?id=k-axdxwxo");
		Await.until(() -> arrived("/net/axdxwxo/clk?key=k-axdxwxo"));
	}

	@Test
	public void htmlNetworkShowsTheAdWithoutComments() throws Exception {
		WebView view = banner("adfonic");
		assertTrue(arrived("adfonic.net", "/ad/k-adfonic?r.id=", "&t.format=html"));
		// The markup handed to the web view must contain no HTML comment opener.
		assertFalse(html(view).contains("<!--"));
		String link = "http://adfonic.net/net/adfonic/click?id=k-adfonic";
		assertLanding(click(view, link), link);
	}

	@Test
	public void typedClickNetworkSendsItsBeaconAndOpensItsWebClick() throws Exception {
		WebView view = banner("fxrxaxcxtxaxl");
		Await.until(() -> arrived("/net/fxrxaxcxtxaxl/beacon?key=k-fx"));
		// Any clicked URL opens the network's own click URL instead of the one clicked.
		assertLanding(click(view, "http://any.example/"), "http://fxrxaxcxtxaxl.adnet.example/net/fxrxaxcxtxaxl/click?id=k-fx");
	}

	@Test
	public void typedClickNetworkDialsItsNumber() throws Exception {
		WebView view = banner("fxrxaxcxtxaxl_tel");
		Intent dial = click(view, "http://any.example/");
		// For the _tel config, the same click starts ACTION_DIAL with tel:40000 instead of the
		// landing page.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:40000", dial.getDataString());
	}

	@Test
	public void imageNetworkShowsOnlyOnceThePageReportsTheImageSize() throws Exception {
		host("net_sxmxaxaxtxo", 2);
		// Here the view is not attached before the page reports its image size, so the test takes
		// it from LOADED instead of waiting on shown().
		WebView view = loaded();
		assertTrue(arrived("/net/sxmxaxaxtxo/ad?adspace=sp1&pub=pub1&ua="));
		assertTrue(html(view).contains("<img") && html(view).contains("adsmogo://adsmogo.maato.com/?action="));
		// A reported size of 1×1 leaves the banner empty even after the looper is drained; 320×50
		// makes this very view appear in the layout.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				"adsmogo://adsmogo.maato.com/?action=onload&width=1&height=1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shown());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				"adsmogo://adsmogo.maato.com/?action=onload&width=320&height=50");
		Await.until(() -> shown() == view);
		String link = "http://sxmxaxaxtxo.adnet.example/net/sxmxaxaxtxo/click?id=sp1";
		assertLanding(click(view, link), link);
	}

	@Test
	public void jsonBannerNetworkShowsItsImageAd() throws Exception {
		WebView view = banner("lxmxmxoxb");
		// The request asks for w=320 and h=50, the same size as the image tag expected in the
		// HTML.
		assertTrue(arrived("/net/lxmxmxoxb/ad?account=", "&key=k-lm&", "&w=320&h=50"));
		String link = "http://lxmxmxoxb.adnet.example/net/lxmxmxoxb/click?id=k-lm";
		assertTrue(html(view).contains("<a href='" + link + "'><img width='320' height='50'"));
		assertLanding(click(view, link), link);
	}

	@Test
	public void richMediaNetworkHandsClicksToItsEventListener() throws Exception {
		WebView view = banner("anmob");
		assertTrue(arrived("/net/anmob/ad?key=k-anmob&w=320&h=48"));
		String link = "http://anmob.adnet.example/net/anmob/click?id=k-anmob";
		assertLanding(click(view, link), link);
	}

	@Test
	public void signedNetworkShowsOnImageLoadWithDisplayAndClickPings() throws Exception {
		host("net_beijing", 2);
		WebView view = loaded();
		// The signed request must carry key=mogo, plat=3 and the appid. The image-loaded call then
		// goes through the JavaScript interface named javaScriptInterface.
		assertTrue("signature accepted", arrived("/net/beijing/ad?key=mogo&plat=3&appid=k-bj&"));
		((BeiJingMobileApiAdapter.ImageEvents) shadowOf(view).getJavascriptInterface("javaScriptInterface"))
				.adsmogoImageOnload();
		// Only after the image-loaded call does the view appear in the layout and the show ping go
		// out.
		Await.until(() -> shown() == view);
		Await.until(() -> arrived("/net/beijing/show?appid=k-bj"));
		assertLanding(touch(view), "http://beijing.adnet.example/net/beijing/click?id=k-bj");
		// Once the touch has opened the landing page, following a link opens nothing more, so the
		// single touch counts as the one click.
		assertTrue("one click for touch and link", click(view, "http://any.example/") == null);
		Await.until(() -> arrived("/net/beijing/clk?appid=k-bj"));
	}

	@Test
	public void keyPairHtmlNetworkShowsItsAd() throws Exception {
		WebView view = banner("leadbolt");
		assertTrue(arrived("/net/leadbolt/ad?section_id=sec1&secret=sk1&"));
		String link = "http://leadbolt.adnet.example/net/leadbolt/click?id=sec1";
		assertLanding(click(view, link), link);
	}

	@Test
	public void xmlNetworkShowsTextAdAndOpensItsClickUrlInApp() throws Exception {
		// A GPS fix at latitude 31.2 and longitude 121.5 is simulated first; the request must then
		// carry longitude=121.5&latitude=31.2.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
		WebView view = banner("mobfox");
		assertTrue(arrived("/net/mobfox/request?pid=pid1&", "&m=live&", "&longitude=121.5&latitude=31.2&"));
		assertLanding(click(view, "http://any.example/"), "http://mobfox.adnet.example/net/mobfox/click?id=pid1");
	}

	@Test
	public void xhtmlNetworkShowsItsAd() throws Exception {
		WebView view = banner("mojiva");
		assertTrue(arrived("/net/mojiva/ad?zone=k-mojiva&"));
		String link = "http://mojiva.adnet.example/net/mojiva/click?id=k-mojiva";
		assertLanding(click(view, link), link);
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void xhtmlNetworkAsksInTheDevicesCountry() throws Exception {
		banner("mojiva");
		assertTrue(arrived("/net/mojiva/ad?zone=k-mojiva&", "&country=de"));
	}

	@Test
	public void xhtmlNetworkWhoseHostHasGoneReportsNoAd() {
		Ration ration = new Ration();
		ration.type = 114;
		ration.key = "k-mojiva";
		// The adapter is built with a null host, and its request task must report no ad exactly
		// once, leaving the list as "[no ad]".
		MojivaAdapter mojiva = new MojivaAdapter(null, ration);
		final List<String> results = new CopyOnWriteArrayList<String>();
		mojiva.setAdsMogoCoreListener(new AdsMogoCoreListener() {
			public void requestAdSuccess(ViewGroup view, int type) {
				results.add("ad");
			}

			public void requestAdSuccess(ViewGroup view, int type, int width, int height) {
				results.add("ad");
			}

			public void requestAdFail(ViewGroup view) {
				results.add("no ad");
			}

			public void countClick(Ration r) {
			}
		});
		// run() is called directly on the test thread, so all results are in the list when it
		// returns.
		new MojivaRequestTask(mojiva).run();
		assertEquals("[no ad]", results.toString());
	}

	@Test
	public void keyPairNetworkConsumesAClickAfterItsHostHasGone() throws Exception {
		// Type 102 with a JSON key of appid and appsecret. Once the adapter's config reference is
		// cleared, a click must still be consumed but open nothing.
		interstitial(102, "{\"appid\": \"app1\", \"appsecret\": \"s1\"}");
		WebView view = loaded();
		adapter.adsMogoConfigInterfaceReference.clear();
		assertNull(click(view, "http://any.example/"));
	}

	@Test
	public void networksWithoutAnAdReportFailureSoTheNextIsAsked() throws Exception {
		WebView view = banner("failover");
		// Each entry lists the parts of one request that must have been made with a no-ad key; the
		// ad finally shown is the leadbolt one with section sec2.
		String[][] asked = { { "/net/api/ad?", "kind=noad-api" }, { "/net/axdxuxu/ad?appid=noad-u&" },
				{ "/net/axdxwxo/ad?key=noad-w&" }, { "/ad/noad-f?" }, { "/net/fxrxaxcxtxaxl/ad?key=noad-fx&" },
				{ "/net/sxmxaxaxtxo/ad?adspace=noad-s&" }, { "/net/lxmxmxoxb/ad?", "&key=noad-lm&" },
				{ "/net/anmob/ad?key=noad-an&" }, { "/net/beijing/ad?", "appid=noad-bj&" },
				{ "/net/mobfox/request?pid=noad-mf&" }, { "/net/mojiva/ad?zone=noad-mojiva&" },
				{ "/net/leadbolt/ad?section_id=noad-lb&" } };
		for (String[] request : asked)
			assertTrue(request[0], arrived(request));
		assertTrue(html(view).contains("/net/leadbolt/click?id=sec2"));
	}

	/** Records what an interstitial adapter reports. */
	private static final class Interstitial implements AdsMogoInterstitialCoreListener {
		/**
		 * A thread-safe list, as the test reads it while polling with Await.until.
		 */
		final List<String> events = new CopyOnWriteArrayList<String>();

		@Override
		public void onInterstitialRequestResult(AdsMogoAdapter adapter, boolean success) {
			events.add("result " + success);
		}

		@Override
		public void onInterstitialReady(AdsMogoAdapter adapter) {
			events.add("ready");
		}

		@Override
		public void onInterstitialClick(AdsMogoAdapter adapter) {
			events.add("click");
		}

		@Override
		public boolean onInterstitialClickCloseButton(AdsMogoAdapter adapter) {
			return false;
		}

		@Override
		public void onInterstitialClose(AdsMogoAdapter adapter, boolean closed) {
			events.add("close " + closed);
		}
	}

	private Interstitial interstitial(int type, String key) throws Exception {
		// The adapter is created only after the net_none host (adType 128) has set configCenter.
		AdsMogoLayout host = host("net_none", 128);
		Await.until(() -> host.configCenter != null);
		Ration ration = new Ration();
		ration.type = type;
		ration.key = key;
		// The recording listener is attached before handle() starts the request, so no report is
		// missed.
		adapter = AdsMogoAdapterFactory.create(host, ration);
		Interstitial events = new Interstitial();
		adapter.setAdsMogoInterstitialCoreListener(events);
		adapter.handle();
		return events;
	}

	@Test
	public void signedInterstitialIsReadyOnImageLoadAndShowsFullScreen() throws Exception {
		Interstitial events = interstitial(110, "k-bji");
		WebView view = loaded();
		assertTrue(arrived("/net/beijing/ad?", "appid=k-bji&", "&adspacetype=2&"));
		// The interstitial request carries adspacetype=2, and its HTML sizes the image to 100% by
		// 100%.
		assertTrue(html(view).contains("width='100%' height='100%'"));
		((BeiJingMobileApiAdapter.ImageEvents) shadowOf(view).getJavascriptInterface("javaScriptInterface"))
				.adsmogoImageOnload();
		Await.until(() -> events.events.contains("result true"));
		Await.until(() -> arrived("/net/beijing/show?appid=k-bji"));
		// showInterstitialAd must leave a dialog showing. A touch on the view then opens the
		// landing page, and the listener hears "click" once that activity is created.
		adapter.showInterstitialAd();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Intent landing = touch(view);
		assertLanding(landing, "http://beijing.adnet.example/net/beijing/click?id=k-bji");
		Robolectric.buildActivity(AdsMogoWebView.class, landing).create();
		assertTrue(events.events.contains("click"));
		Await.until(() -> arrived("/net/beijing/clk?appid=k-bji"));
	}

	@Test
	public void actCodedInterstitialIsReadyOnLoadAndLogsItsClick() throws Exception {
		Interstitial events = interstitial(111, "k-baidu");
		WebView view = loaded();
		Await.until(() -> events.events.contains("result true"));
		// Type 111 is reported ready as soon as the page loads, which LoadingWebView makes
		// immediate; the click on the link must then log a clklog request.
		assertTrue(arrived("/net/baidu/ad?key=k-baidu&"));
		String link = "http://baidu.adnet.example/net/baidu/click?id=k-baidu";
		assertLanding(click(view, link), link);
		Await.until(() -> arrived("/net/baidu/clklog?url="));
	}

	@Test
	public void actCodedInterstitialDownloadsItsAppOnClick() throws Exception {
		Interstitial events = interstitial(111, "k-dl");
		WebView view = loaded();
		Await.until(() -> events.events.contains("result true"));
		String apk = "http://baidu.adnet.example/net/baidu/app.apk";
		// Clicking an apk URL opens no activity. It starts UpdateService with that link and a
		// title of "App " plus the ration key, and still counts as a click.
		assertNull(click(view, apk));
		Intent download = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals(apk, download.getStringExtra("mogo_link"));
		assertEquals("App k-dl", download.getStringExtra("mogo_title"));
		assertTrue(events.events.contains("click"));
	}
}

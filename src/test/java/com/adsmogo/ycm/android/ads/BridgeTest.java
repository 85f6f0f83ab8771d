/*
 * Exercises the JavaScript bridge of a banner's AdWebView and of the landing page it opens. It
 * covers tracking, intents for video, links, bookmarks and calendar events, MRAID answers,
 * prompts, sensors, blow, picture storing, video, location and speed reports. Each test starts
 * StandIn and shows a fresh bridgeapp banner. Replies to the page appear as URLs loaded into the
 * web view, and server calls appear as requests that Wait finds at StandIn. A pause is proven by
 * no new /ycm/ad request after 40 s of looper time, then one after the pause ends.
 */
package com.adsmogo.ycm.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.JsResult;

import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.ycm.android.ads.api.AdView;
import com.adsmogo.ycm.android.ads.base.LbsThread;
import com.adsmogo.ycm.android.ads.common.AdAsyncWorker;
import com.adsmogo.ycm.android.ads.common.ConfigLoader;
import com.adsmogo.ycm.android.ads.listener.JavascriptInterface;
import com.adsmogo.ycm.android.ads.views.AdContentView;
import com.adsmogo.ycm.android.ads.views.AdVideoDialogPlayer;
import com.adsmogo.ycm.android.ads.views.AdWebView;
import com.hkst.babaxiong.StandIn;

import app.ads.SpeedTestConfigListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The page's calls on the banner and the landing page, the MRAID container's links and prompts, sensors and blow. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	private final List<String> events = new ArrayList<String>();
	private Activity activity;
	private AdWebView web;
	private JavascriptInterface js;

	@Before
	public void showBanner() throws Exception {
		StandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdView adView = Wait.banner(activity, "bridgeapp", events);
		web = ((AdContentView) adView.getChildAt(0)).mWebView;
		js = web.getJavascriptInterface();
	}

	/**
	 * Pops the application's next started activity, so each call consumes one intent and returns
	 * null when none is left.
	 */
	private Intent next() {
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	@Test
	public void bannerPageCallsTrackOpenAndAnswer() throws Exception {
		// The page's event code goes to the server unchanged, as the code parameter of a track
		// request.
		js.actevt("35");
		Wait.request("/ycm/track?", "appid=bridgeapp", "code=35");
		// openvideo takes its URL encoded and starts a viewer typed video/mp4. openbysystem takes
		// JSON with a url field and starts a browsable intent.
		js.openvideo(URLEncoder.encode("http://ycm.example/v.mp4", "utf-8"));
		assertEquals("video/mp4", next().getType());
		js.openbysystem("{\"url\":\"http://ycm.example/x\"}");
		assertTrue(next().hasCategory(Intent.CATEGORY_BROWSABLE));
		// supports and loadsdkinfo answer asynchronously by loading a URL into the page, hence the
		// polling.
		js.supports();
		Wait.until("supports", () -> shadowOf(web).getLastLoadedUrl().contains("'supports'"));
		js.loadsdkinfo("");
		Wait.until("sdk info", () -> shadowOf(web).getLastLoadedUrl().contains("'adid':'banner-"));
		// The bookmark is a shortcut broadcast named after the JSON title, and the latest
		// broadcast is the one checked.
		js.addbookmark("{\"title\":\"Song\",\"url\":\"http://ycm.example/b\"}");
		Intent shortcut = shadowOf(activity.getApplication()).getBroadcastIntents().get(
				shadowOf(activity.getApplication()).getBroadcastIntents().size() - 1);
		assertEquals("Song", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
	}

	@Test
	public void linkThatNoAppOpensIsDroppedByTheBannerAndTheLandingPage() throws Exception {
		// With activity checks on, starting an intent that nothing resolves fails, as the market
		// link does. The test passes only if the banner and the landing page both drop it without
		// throwing and start nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		js.openbysystem("{\"url\":\"market://details?id=example\"}");
		js.openweb(URLEncoder.encode("http://ycm.example/ycm/creative/landing.html", "utf-8"));
		AdsMogoWebView landing = Robolectric.buildActivity(AdsMogoWebView.class, next()).setup().get();
		AdsMogoWebView.c(landing).getJavascriptInterface().openbysystem("{\"url\":\"market://details?id=example\"}");
		assertEquals(null, shadowOf(landing).getNextStartedActivity());
	}

	@Test
	public void landingPagePausesTheBannerAndServesItsPage() throws Exception {
		js.openweb(URLEncoder.encode("http://ycm.example/ycm/creative/landing.html", "utf-8"));
		Intent intent = next();
		// openweb opens the URL in an AdsMogoWebView activity, which loads it and reports code 34.
		assertEquals(AdsMogoWebView.class.getName(), intent.getComponent().getClassName());
		ActivityController<AdsMogoWebView> landing = Robolectric.buildActivity(AdsMogoWebView.class, intent).setup();
		AdWebView page = AdsMogoWebView.c(landing.get());
		assertEquals("http://ycm.example/ycm/creative/landing.html", shadowOf(page).getLastLoadedUrl());
		Wait.request("/ycm/track?", "appid=bridgeapp", "code=34");

		// Worked case: a weekly frequency with daysInWeek 1,3 and interval 1 gives
		// FREQ=WEEKLY;BYDAY=MO,WE;INTERVAL=1. The expires value becomes UNTIL in compact form with
		// a Z suffix.
		page.getJavascriptInterface().addcalendar("{\"summary\":\"Party\",\"start\":\"2026-01-02 10:00:00\","
				+ "\"end\":\"2026-01-02 11:00:00\",\"recurrence\":{\"frequency\":\"weekly\",\"daysInWeek\":\"1,3\","
				+ "\"interval\":\"1\",\"expires\":\"2026-02-01 00:00:00\"}}");
		Intent event = shadowOf(landing.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, event.getAction());
		assertEquals("Party", event.getStringExtra("title"));
		assertEquals("FREQ=WEEKLY;BYDAY=MO,WE;INTERVAL=1;UNTIL=20260201T000000Z", event.getStringExtra("rrule"));
		// With no start given, beginTime falls within the last minute, so it is taken from the
		// current time.
		page.getJavascriptInterface().addcalendar("{\"summary\":\"No time\"}");
		assertTrue(shadowOf(landing.get()).getNextStartedActivity().getLongExtra("beginTime", 0)
				> System.currentTimeMillis() - 60000);
		page.getJavascriptInterface().supports();
		Wait.until("supports", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("'supports'"));

		int before = Wait.count("/ycm/ad?", "appid=bridgeapp");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		Thread.sleep(300);
		assertEquals(before, Wait.count("/ycm/ad?", "appid=bridgeapp"));
		// The banner's closeweb finishes the landing activity, and refresh resumes once that
		// activity is destroyed.
		js.closeweb("");
		assertTrue(landing.get().isFinishing());
		landing.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Wait.until("a refresh after the landing page", () -> Wait.count("/ycm/ad?", "appid=bridgeapp") > before);
	}

	@Test
	public void linksBecomeIntentsAndPromptsAskTheUser() throws Exception {
		// A tel: link becomes a dial intent with the same data, and a mailto: link becomes an
		// intent carrying the subject. An http link loads in the same web view.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:12345");
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:12345", dial.getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:a@ycm.example?subject=Hi");
		assertEquals("Hi", next().getStringExtra(Intent.EXTRA_SUBJECT));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ycm.example/ycm/creative/landing.html");
		assertEquals("http://ycm.example/ycm/creative/landing.html", shadowOf(web).getLastLoadedUrl());

		final boolean[] confirmed = { false };
		// The receiver copies the page's answer into confirmed, so the positive button's effect on
		// the JsResult can be checked.
		JsResult result = new JsResult(new JsResult.ResultReceiver() {
			public void onJsResultComplete(JsResult r) {
				confirmed[0] = r.getResult();
			}
		});
		shadowOf(web).getWebChromeClient().onJsAlert(web, "", "Hello", result);
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Hello", shadowOf(alert).getTitle().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's click callback run before the answer is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(confirmed[0]);

		final List<String> asked = new ArrayList<String>();
		// The callback string joins origin, allow and retain, so a refusal reads as the origin
		// followed by false and false.
		shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://ycm.example",
				(origin, allow, retain) -> asked.add(origin + allow + retain));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[http://ycm.examplefalsefalse]", asked.toString());
	}

	@Test
	public void sensorReadingsAndBlowReachThePage() throws Exception {
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// The light sensor is added before opensensor so the bridge can find it. The idle runs any
		// registration posted to the main looper.
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(sm).addSensor(light);
		js.opensensor();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light)
				.setValues(new float[] { 500f }).build());
		// A reading of 500 reaches the page as a devicelight event with level 3 and value 500.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("'devicelight',{'level':3,'value':500"));
		js.closesensor();

		// The blow level arrives asynchronously, so the test polls for the first event before
		// ending it.
		js.startblow();
		Wait.until("a sound level", () -> shadowOf(web).getLastLoadedUrl().contains("'blow',{'level':"));
		js.endblow();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes a page that is no image to null, as a device does
	public void pictureIsStoredAndOneThatIsNoImageGivesThePageAnError() throws Exception {
		// The picture URL is encoded inside the JSON. Once stored, it reports code 42 and becomes
		// the first MediaStore image, 60 px wide.
		js.storePicture("{\"url\":\"" + URLEncoder.encode("http://ycm.example/ycm/creative/picture.png", "utf-8") + "\"}");
		Wait.request("/ycm/track?", "appid=bridgeapp", "code=42");
		try (InputStream in = activity.getContentResolver().openInputStream(
				Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"))) {
			assertEquals(60, BitmapFactory.decodeStream(in).getWidth());
		}
		// An HTML page decodes to no bitmap, so storing fails and the page gets an error event
		// naming storePicture.
		js.storePicture("{\"url\":\"" + URLEncoder.encode("http://ycm.example/ycm/creative/landing.html", "utf-8") + "\"}");
		Wait.until("the error event", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("mraid._fire('error'"));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"storePicture\""));
	}

	@Test
	public void videoPausesTheBannerUntilItEnds() throws Exception {
		// playVideo shows a dialog player and reports code 38. Refresh stays paused until the
		// player's completion listener dismisses the dialog.
		js.playVideo("http://ycm.example/v.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		AdVideoDialogPlayer player = (AdVideoDialogPlayer) ShadowDialog.getLatestDialog();
		assertTrue(player.isShowing());
		Wait.request("/ycm/track?", "appid=bridgeapp", "code=38");
		int before = Wait.count("/ycm/ad?", "appid=bridgeapp");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		Thread.sleep(300);
		assertEquals(before, Wait.count("/ycm/ad?", "appid=bridgeapp"));
		shadowOf(player.mediaPlayer).invokeCompletionListener();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!player.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Wait.until("a refresh after the video", () -> Wait.count("/ycm/ad?", "appid=bridgeapp") > before);
	}

	@Test
	public void locationIsReportedOnceFound() throws Exception {
		// the report is an HTTP request: the proxy lookup of its connection tells on which thread it is made
		final ProxySelector proxies = ProxySelector.getDefault();
		// The list is copy-on-write because select runs on the reporting thread while the test
		// thread reads it.
		final List<Thread> reporters = new CopyOnWriteArrayList<Thread>();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Only the location report is recorded, and every lookup still goes to the
				// previous selector so connections work.
				if (uri.getPath().equals("/ycm/lbs"))
					reporters.add(Thread.currentThread());
				return proxies.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
		try {
			LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			// GPS is enabled before LbsThread starts, and the sleep and idle give the thread time
			// to register for updates before a fix is simulated.
			shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			new LbsThread(activity.getApplication()).start();
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(39.5);
			fix.setLongitude(116.25);
			shadowOf(lm).simulateLocation(fix);
			// The fix 39.5, 116.25 is sent as lac, with the comma encoded as %2C.
			Wait.request("/ycm/lbs?", "lac=39.5%2C116.25");
			// The report must come off the main thread: at least one thread is recorded, and none
			// of them is the main looper's.
			assertTrue(!reporters.isEmpty() && !reporters.contains(Looper.getMainLooper().getThread()));
		} finally {
			// Restoring the selector in finally keeps it from affecting later tests, even when an
			// assertion fails.
			ProxySelector.setDefault(proxies);
		}
	}

	@Test
	public void configAsksForASpeedTestThatIsTimedAndReported() throws Exception {
		// as AdManager.init does once per process
		int before = Wait.count("/ycm/speed?", "ms=", "url=http%3A%2F%2Fycm.example%2Fycm%2Ftest%3Fsize%3Dsmall");
		AdAsyncWorker.doAsyncJob(new ConfigLoader(activity), new SpeedTestConfigListener(activity));
		// Only a report added after the earlier count satisfies the wait, so reports made before
		// this call do not count.
		Wait.until("the speed report", () -> Wait.count("/ycm/speed?", "ms=",
				"url=http%3A%2F%2Fycm.example%2Fycm%2Ftest%3Fsize%3Dsmall") > before);
		// The timed request itself must also have reached StandIn.
		Wait.request("/ycm/test?size=small");
	}
}

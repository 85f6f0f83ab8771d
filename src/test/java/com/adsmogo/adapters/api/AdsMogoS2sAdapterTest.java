/*
 * Drives the server-to-server banner adapter through a real AdsMogoLayout under Robolectric. Each
 * test builds a banner for one appid, waits until the core exposes its current adapter, then feeds
 * signals to the creative's WebViewClient or touches its views. It then checks the requests
 * StandIn recorded and the intents the activity started. The static helpers reach the layout's
 * private core field by reflection and the adapter through its static accessors, and touch and
 * LOAD are reused by InterstitialAdaptersTest. Results arrive asynchronously, so Await.until
 * follows every step that depends on them.
 */
package com.adsmogo.adapters.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cc.admore.mobile.ads.lite.SZEventListener;

import com.adsmogo.Await;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.controller.service.UpdateService;
import com.hkst.babaxiong.StandIn;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsMogoS2sAdapterTest {
	/**
	 * The load signal a creative sends through its WebViewClient; shouldOverrideUrlLoading
	 * returning true means the adapter consumed the URL instead of letting the WebView load it.
	 */
	static final String LOAD = "adsmogo://www.adsmogo.example/s2s?action=load";
	private Activity activity;
	private AdsMogoLayout layout;

	/**
	 * StandIn is started once for the whole class, so recorded requests accumulate across tests;
	 * the first test therefore counts its ad request relative to a count taken beforehand.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	/**
	 * layout stays null when a test fails before start() assigns it, so clearThread is only called
	 * on a layout that exists.
	 */
	@After
	public void stop() {
		if (layout != null)
			layout.clearThread();
	}

	/** The player's banner with the stand-in config of the appid; the core's current adapter. */
	AdsMogoAdapter start(String appid) throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new AdsMogoLayout(activity, appid);
		activity.setContentView(layout);
		// asked() yields null until the core has picked an adapter, so until() polls it and fails
		// with "timed out" after ten seconds.
		Await.until(() -> asked(layout) != null);
		return asked(layout);
	}

	static AdsMogoCore core(AdsMogoLayout layout) {
		try {
			// core is a private field of AdsMogoLayout read by reflection; a missing or renamed
			// field becomes an AssertionError, so the test fails instead of silently passing.
			Field f = AdsMogoLayout.class.getDeclaredField("core");
			f.setAccessible(true);
			return (AdsMogoCore) f.get(layout);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static AdsMogoAdapter asked(AdsMogoLayout layout) {
		AdsMogoCore core = core(layout);
		// Any of the three can still be unset while the layout starts up, and each missing one
		// counts as no adapter yet.
		if (core == null || core.c_2 == null || core.a.get(core.c_2) == null)
			return null;
		// The stored value is a WeakReference, so get() can itself return null if the adapter has
		// already been collected.
		return core.a.get(core.c_2).get();
	}

	/** The S2S creative, once built. */
	static WebView creative(AdsMogoS2sAdapter s2s) throws Exception {
		Await.until(() -> AdsMogoS2sAdapter.creative(s2s) != null);
		return (WebView) AdsMogoS2sAdapter.creative(s2s);
	}

	/** The image of a public custom ad that the banner shows, or null. */
	static View shown(AdsMogoLayout layout) {
		// Returns the first child of the first RelativeLayout that has children;
		// sdkNetworksOfTheReplyAreTriedInTurn expects that child to be an ImageView.
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof android.widget.RelativeLayout
					&& ((android.view.ViewGroup) layout.getChildAt(i)).getChildCount() > 0)
				return ((android.view.ViewGroup) layout.getChildAt(i)).getChildAt(0);
		return null;
	}

	static WebViewClient client(WebView web) {
		return shadowOf(web).getWebViewClient();
	}

	static void touch(View v, float x, float y) {
		// Only an ACTION_DOWN stamped at time zero is dispatched, with no UP; x and y are in the
		// view's own coordinates, so touching at (160, 25) later shows up as cp=160,25.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void webCreativeIsShownAfterItsLoadSignalAndPingsItsImpressions() throws Exception {
		String asked = "/s2s/ad?appid=a1_s2s_web&nid=s2s_web&adtype=2";
		// Taken before start() because requests from earlier tests stay recorded; exactly one more
		// matching ad request must follow.
		int before = StandIn.requests(asked).size();
		AdsMogoS2sAdapter s2s = (AdsMogoS2sAdapter) start("a1_s2s_web");
		WebView web = creative(s2s);
		assertEquals(before + 1, StandIn.requests(asked).size());
		// After the load signal the creative must be attached to the layout, and exactly two
		// impression pings for sid s1 must arrive; an exception from requests() while polling just
		// counts as not yet.
		assertTrue(client(web).shouldOverrideUrlLoading(web, LOAD));
		Await.until(() -> web.getParent() == layout);
		Await.until(() -> {
			try {
				return StandIn.requests("/s2s/imp?sid=s1").size() == 2;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void errorSignalAndMissingReplyReportFailure() throws Exception {
		AdsMogoS2sAdapter s2s = (AdsMogoS2sAdapter) start("a1_s2s_web");
		WebView web = creative(s2s);
		String key = core(layout).c_2;
		// The error signal must make the core drop the entry under the key read just before, and
		// the creative must never be attached to the layout.
		client(web).shouldOverrideUrlLoading(web, "adsmogo://www.adsmogo.example/s2s?action=error");
		Await.until(() -> !core(layout).a.containsKey(key));
		assertFalse(web.getParent() == layout);

		// A second adapter whose ration nid is "missing" is wired into the core by hand as the
		// current one, so its failure can be observed the same way as the first.
		AdsMogoS2sAdapter none = new AdsMogoS2sAdapter(layout, s2s.getRation());
		none.getRation().nid = "missing";
		AdsMogoCore core = core(layout);
		none.setAdsMogoCoreListener(core);
		// Assigns core.c_2 and stores a WeakReference under the same toString() key, which is the
		// pair that asked() and the wait below read.
		core.a.put(core.c_2 = none.toString(), new java.lang.ref.WeakReference<AdsMogoAdapter>(none));
		none.handle();
		Await.until(() -> !core.a.containsKey(none.toString()));
		assertEquals(null, AdsMogoS2sAdapter.b(none));
	}

	@Test
	public void sdkNetworksOfTheReplyAreTriedInTurn() throws Exception {
		AdsMogoS2sAdapter s2s = (AdsMogoS2sAdapter) start("a1_s2s_net");
		Await.until(() -> shown(layout) instanceof ImageView);
		// The ration's type ends up as 47 + 2000 = 2047, and the reimp request later reports that
		// same value as type=2047.
		assertEquals(47 + 2000, s2s.getRation().type);
		assertEquals(1, StandIn.requests("/custom/ad?appid=a1_s2s_net&nid=custom_img&type=47").size());
		Await.until(() -> {
			try {
				return StandIn.requests("/s2s/reimp?sid=s5&res=1&type=2047").size() == 1;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void twoStepClickOpensTheLandingPageAndReportsOutsideTouches() throws Exception {
		AdsMogoS2sAdapter s2s = (AdsMogoS2sAdapter) start("a1_s2s_cc");
		WebView web = creative(s2s);
		// In this creative, onPageFinished rather than a load signal is what leads to the view
		// being attached.
		client(web).onPageFinished(web, "about:blank");
		Await.until(() -> web.getParent() == layout);
		View overlay = AdsMogoS2sAdapter.overlay(s2s);
		// Touching the overlay at (5, 5) sets cc to "/1?", hides the overlay and opens
		// AdsMogoWebView with the landing link.
		touch(overlay, 5, 5);
		assertEquals("/1?", s2s.getRation().cc);
		assertEquals(View.GONE, overlay.getVisibility());
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdsMogoWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("http://s2s.adsmogo.example/s2s/landing?nid=s2s_cc", page.getStringExtra("link"));

		String landing = "http://s2s.adsmogo.example/s2s/landing?nid=s2s_cc";
		// A touch on the creative at (160, 25) followed by the landing link is consumed, records
		// "/0?cp=160,25&" in cc and opens an activity.
		touch(web, 160, 25);
		assertTrue(client(web).shouldOverrideUrlLoading(web, landing));
		assertEquals("/0?cp=160,25&", s2s.getRation().cc);
		assertNotNull(shadowOf(activity).getNextStartedActivity());

		// A touch at x = 3 followed by the same link opens nothing in the app; instead, a click
		// request carrying cp=3,25 must arrive.
		touch(web, 3, 25);
		client(web).shouldOverrideUrlLoading(web, landing);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		Await.until(() -> {
			try {
				return StandIn.requests("/s2s/click?ver=322&appid=a1_s2s_cc&type=45&nid=s2s_cc&cp=3,25").size() == 1;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void liteBridgeAsksBeforeTheApkDownload() throws Exception {
		AdsMogoS2sAdapter s2s = (AdsMogoS2sAdapter) start("a1_s2s_lite");
		WebView web = creative(s2s);
		// The creative exposes a JavaScript bridge named admore; downloadApp shows a confirmation
		// dialog first, and only its positive button leads to UpdateService.
		SZEventListener.Bridge admore = (SZEventListener.Bridge) shadowOf(web).getJavascriptInterface("admore");
		admore.downloadApp("http://s2s.adsmogo.example/apk/lite.apk", "", "");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure you want to download?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's effect is posted to the main looper, so the looper is drained before the
		// started service is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals("http://s2s.adsmogo.example/apk/lite.apk", service.getStringExtra("mogo_link"));
		// The default is true, so a missing extra also fails the check.
		assertFalse(service.getBooleanExtra("isAduu", true));

		admore.makeCall("123");
		// makeCall starts an activity whose data is the number as a tel: URI.
		assertEquals("tel:123", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}

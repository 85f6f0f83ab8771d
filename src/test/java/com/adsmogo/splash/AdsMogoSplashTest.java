/*
 * Tests AdsMogoSplash with a listener that records succeed, error, click and close. A normal
 * splash shows one view, reports exposure and tracking, and closes after its time. A tap opens the
 * landing page in AdsMogoWebView. Failing or unfilled configs report errors. Failed exposure
 * reports are queued in the AdsMogoSplashExposure preferences and sent again on the next start.
 */
package com.adsmogo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.adsmogo.Await;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.AdsMogoCore;
import com.hkst.babaxiong.StandIn;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsMogoSplashTest {
	private final List<String> heard = new ArrayList<>();
	private Activity activity;
	private FrameLayout container;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		new FakeSplashAdapter(null, null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
	}

	private void start(String appid) {
		new AdsMogoSplash(activity, appid, container, new AdsMogoSplashListener() {
			public void onSplashSucceed() {
				heard.add("succeed");
			}

			public void onSplashError() {
				heard.add("error");
			}

			public void onSplashClickAd() {
				heard.add("click");
			}

			public void onSplashClose() {
				heard.add("close");
			}
		});
	}

	/**
	 * Returns the count, not a boolean, so tests can wait for exact numbers.
	 */
	private static int arrived(String part) {
		try {
			return StandIn.requests(part).size();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void showsCountsAndEndsAfterItsTime() throws Exception {
		start("splash_test");
		Await.until(() -> heard.contains("close"));
		assertEquals("[succeed, close]", heard.toString());
		// The splash view stays in the container after close.
		assertEquals(1, container.getChildCount());
		Await.until(() -> arrived("/splash/exmet/splash_test/s1/9102/32/") > 0 && arrived("/splash/track/imp") > 0);
	}

	@Test
	public void aTapOpensTheLandingPageAndCounts() throws Exception {
		start("splash_test");
		Await.until(() -> container.getChildCount() == 1);
		container.getChildAt(0).performClick();
		// performClick starts the page before returning, so the intent is there without waiting.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdsMogoWebView.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://landing.infoflow.example/splash", opened.getStringExtra("link"));
		assertTrue(opened.getBooleanExtra("isSplash", false));
		Await.until(() -> heard.contains("click") && arrived("/splash/clk/splash_test/s1/9102/32/") > 0
				&& arrived("/splash/track/clk") > 0);
	}

	@Test
	public void noCreativeFailsAndAFailedExposureIsSentAgain() throws Exception {
		start("splash_fail");
		Await.until(() -> heard.contains("error"));
		// a house ration the server has no ad for times out
		AdsMogoCore.REQUEST_TIMEOUT = 300;
		start("splash_nofill");
		// The first error came from splash_fail and the second from splash_nofill.
		Await.until(() -> heard.equals(Arrays.asList("error", "error")));
		AdsMogoCore.REQUEST_TIMEOUT = 15000;
		start("busy_splash");
		// First start: one exposure request, which fails and is queued.
		Await.until(() -> arrived("/splash/exmet/busy_splash/") == 1 && queued() == 1);
		start("busy_splash");
		// The second start resends the queued exposure and sends its own, 1 + 2 = 3 requests, and
		// the queue then holds 2.
		Await.until(() -> arrived("/splash/exmet/busy_splash/") == 3 && queued() == 2);
	}

	private int queued() {
		try {
			// A missing queue reads as "[]", so its length is 0.
			return new JSONArray(activity.getSharedPreferences("AdsMogoSplashExposure", 0).getString("queue", "[]"))
					.length();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}

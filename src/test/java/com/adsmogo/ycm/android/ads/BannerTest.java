/*
 * Each test drives one 320 by 50 banner through its page, expand, resize, touch areas, tracking
 * and entrance animation, and judges refreshes by counting /ycm/ad requests at StandIn.
 * Robolectric's web view loads nothing, so the tests call bridge methods and onPageFinished by
 * hand. They advance the main looper's clock with idleFor and poll with Wait for requests made off
 * the main thread. A paused refresh shows as an unchanged count after 40 s of looper time, and a
 * running one as a higher count after 31 s.
 */
package com.adsmogo.ycm.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.adsmogo.ycm.android.ads.api.AdView;
import com.adsmogo.ycm.android.ads.views.AdContentView;
import com.adsmogo.ycm.android.ads.views.ExpandWebDialog;
import com.hkst.babaxiong.StandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	/**
	 * Filled by the listener that Wait.banner installs, with the words received, failed and click.
	 */
	private final List<String> events = new ArrayList<String>();
	private Activity activity;
	private AdView adView;
	private AdContentView content;

	@Before
	public void showBanner() throws Exception {
		StandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adView = Wait.banner(activity, "bannerapp", events);
		// The banner's first child holds the web view and the confirm layout that the tests reach
		// into.
		content = (AdContentView) adView.getChildAt(0);
	}

	@Test
	public void showsTheAdAndRefreshesOnItsInterval() throws Exception {
		String page = shadowOf(content.mWebView).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("window.mraid") && page.contains("picture.png"));
		assertEquals("http://ycm.example/ycm/creative/banner.html", content.mWebView.getcUrl());
		int before = Wait.count("/ycm/ad?", "appid=bannerapp", "type=banner");
		// Advancing looper time past the refresh interval triggers the next ad request. That
		// request lands from another thread, hence the poll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Wait.until("a refresh", () -> Wait.count("/ycm/ad?", "appid=bannerapp") > before);
	}

	@Test
	public void expandShowsTheCreativeAndPausesRefreshUntilClosed() throws Exception {
		content.mWebView.getJavascriptInterface().expand("expand.html", 0, 0, false);
		Wait.request("/ycm/creative/expand.html");
		Wait.until("the expanded view", () -> content.mWebView.messageHandler.expandedAdView != null);
		// Robolectric never finishes the page load, so the callback that shows the expand dialog
		// is invoked by hand.
		shadowOf(content.mWebView.messageHandler.expandedAdView).getWebViewClient()
				.onPageFinished(content.mWebView.messageHandler.expandedAdView, "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ExpandWebDialog && dialog.isShowing());
		assertTrue(shadowOf(((ExpandWebDialog) dialog).webView).getLastLoadDataWithBaseURL().data.contains("Expanded ad"));
		Wait.request("/ycm/track?", "code=41");

		int before = Wait.count("/ycm/ad?", "appid=bannerapp");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		// The real sleep gives any request the idle started time to reach StandIn before the count
		// is compared.
		Thread.sleep(300);
		assertEquals(before, Wait.count("/ycm/ad?", "appid=bannerapp"));

		((ExpandWebDialog) dialog).closeButton.performClick();
		assertTrue(!dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Wait.until("a refresh after close", () -> Wait.count("/ycm/ad?", "appid=bannerapp") > before);
	}

	@Test
	public void failedExpandTellsThePageAndLeavesTheBannerRunning() throws Exception {
		content.mWebView.getJavascriptInterface().expand("missing.html", 0, 0, false);
		Wait.until("the error event", () -> String.valueOf(shadowOf(content.mWebView).getLastLoadedUrl()).contains("mraid._fire('error'"));
		assertTrue(shadowOf(content.mWebView).getLastLoadedUrl().contains("\"expand\""));
		int before = Wait.count("/ycm/ad?", "appid=bannerapp");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Wait.until("a refresh", () -> Wait.count("/ycm/ad?", "appid=bannerapp") > before);
	}

	@Test
	public void resizePausesRefreshUntilClosed() throws Exception {
		// Resizing to 250 high sets the web view's height to 250, and close puts back 50, the
		// height Wait.banner gave the banner.
		content.mWebView.getJavascriptInterface().resize(300, 250);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(250, content.mWebView.getLayoutParams().height);
		Wait.request("/ycm/track?", "appid=bannerapp", "code=40");
		int before = Wait.count("/ycm/ad?", "appid=bannerapp");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		Thread.sleep(300);
		assertEquals(before, Wait.count("/ycm/ad?", "appid=bannerapp"));
		content.mWebView.getJavascriptInterface().close();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, content.mWebView.getLayoutParams().height);
		assertEquals(View.VISIBLE, content.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Wait.until("a refresh after close", () -> Wait.count("/ycm/ad?", "appid=bannerapp") > before);
	}

	@Test
	public void confirmAreaAsksBeforeTheClick() throws Exception {
		// The same down event at x 10 clicks at once and reports code 98, while at x 250 it opens
		// the confirm layout and reports 97. Only the x coordinate differs between the two
		// touches.
		touch(content.mWebView, 10, 10);
		Wait.request("/ycm/track?", "code=98");
		assertEquals(View.GONE, content.mConfirmLayout.getVisibility());

		touch(content.mWebView, 250, 10);
		assertEquals(View.VISIBLE, content.mConfirmLayout.getVisibility());
		Wait.request("/ycm/track?", "code=97");

		int[] at = new int[2];
		content.mConfirmButton.getLocationInWindow(at);
		// The touch enters through the decor view at a point 2 px inside the confirm button, so
		// normal dispatch reaches the button rather than a direct call. The click then reports 99
		// and opens the landing page.
		touch(activity.getWindow().getDecorView(), at[0] + 2, at[1] + 2);
		assertEquals(View.GONE, content.mConfirmLayout.getVisibility());
		assertTrue(events.contains("click"));
		Wait.request("/ycm/track?", "code=99");
		Intent landing = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("http://ycm.example/ycm/creative/landing.html", landing.getStringExtra("browserurl"));
	}

	@Test
	public void pageShownIsTrackedAtTheServerAndTheThirdParty() throws Exception {
		shadowOf(content.mWebView).getWebViewClient().onPageFinished(content.mWebView, "");
		Wait.request("/ycm/track?", "code=33", "appid=bannerapp");
		Wait.request("/ycm/thd?e=show");
		assertTrue(shadowOf(content.mWebView).getLastLoadedUrl().contains("viewableChange"));
	}

	@Test
	public void entranceFadesInDimsAndComesBack() throws Exception {
		// the looper has run the first two stages (0 to 0.8, 0.8 to 0.2): the last one brings the ad back
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Animation last = content.mWebView.getAnimation();
		// initialize must run before getTransformation. With a start time of 0, time 0 gives the
		// stage's first alpha of 0.2, and 10000 ms is taken as past its end, giving 1.0.
		last.initialize(1, 1, 1, 1);
		last.setStartTime(0);
		Transformation t = new Transformation();
		last.getTransformation(0, t);
		assertEquals(0.2f, t.getAlpha(), 0.01f);
		last.getTransformation(10000, t);
		assertEquals(1.0f, t.getAlpha(), 0.01f);
	}

	/**
	 * Sends only ACTION_DOWN, which is all the views under test act on here, and recycles the
	 * event after dispatch.
	 */
	private static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}

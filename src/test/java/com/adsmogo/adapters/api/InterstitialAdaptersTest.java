/*
 * Exercises the interstitial adapters through AdsMogoInterstitial. start() builds an interstitial
 * for an appid whose config StandIn serves, registers a listener that records show, click and
 * close callbacks into heard, and waits until the core holds an adapter. The core's private
 * adapter and ready fields are read by reflection. show() waits for ready, calls interstitialShow
 * and waits for the InterstitialDialog to be showing. Tests then drive the creative's
 * WebViewClient, touches, media-player errors or the Baidu listener, and check heard, the recorded
 * requests and the started activities.
 */
package com.adsmogo.adapters.api;

import static com.adsmogo.adapters.api.AdsMogoS2sAdapterTest.touch;
import static com.adsmogo.adapters.api.PublicCustomAdapterTest.awaitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.ads.BaiduInterstitialListener;

import com.adsmogo.Await;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adapters.sdk.BaiduInterstitialAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.adview.InterstitialDialog;
import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.hkst.babaxiong.StandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdaptersTest {
	/**
	 * Filled by the listener as "show name", "click name" and "close done"; tests look for exact
	 * strings such as "click i_s2s" or "close true".
	 */
	final List<String> heard = new ArrayList<>();
	Activity activity;
	AdsMogoInterstitial itst;

	@Before
	public void setUp() throws Exception {
		// Unlike the banner tests, StandIn.start() runs before every test here.
		StandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// itst is null when setUp or start() failed before assigning it, so destroy is only called
		// on an interstitial that was built.
		if (itst != null)
			itst.destroy();
	}

	/** The app's interstitial of the appid with the stand-in config; waits for its adapter. */
	AdsMogoAdapter start(String appid, int adType, ViewGroup container) throws Exception {
		itst = new AdsMogoInterstitial(activity, appid, adType, container);
		itst.setAdsMogoInterstitialListener(new AdsMogoInterstitialListener() {
			public View onInterstitialGetView() {
				return null;
			}

			public boolean onInterstitialStaleDated(String name) {
				return false;
			}

			// Records whether the close was reported as done: dialog closes in these tests give
			// "close true" and the Baidu dismiss gives "close false".
			public void onInterstitialCloseAd(boolean done) {
				heard.add("close " + done);
			}

			public boolean onInterstitialClickCloseButton() {
				return false;
			}

			public void onInterstitialClickAd(String name) {
				heard.add("click " + name);
			}

			public void onInterstitialRealClickAd(String name) {
			}

			public void onShowInterstitialScreen(String name) {
				heard.add("show " + name);
			}

			public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform) {
				return null;
			}
		});
		// adapter() returns null until the core exists and has an adapter, so this returns only
		// once one has been chosen.
		Await.until(() -> adapter() != null);
		return adapter();
	}

	AdsMogoAdapter adapter() {
		try {
			// getCore() is null until the interstitial has built its core, which counts as no
			// adapter yet.
			if (itst.getCore() == null)
				return null;
			// getDeclaredField looks only at fields declared on the core's runtime class, not
			// inherited ones; a missing field fails the test with an AssertionError.
			Field f = itst.getCore().getClass().getDeclaredField("adapter");
			f.setAccessible(true);
			return (AdsMogoAdapter) f.get(itst.getCore());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	boolean ready() {
		try {
			// Same reflective read for the ready flag; show() and playing() poll it before calling
			// interstitialShow.
			Field f = itst.getCore().getClass().getDeclaredField("ready");
			f.setAccessible(true);
			return f.getBoolean(itst.getCore());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Shows the ready ad; the InterstitialDialog it opens. */
	InterstitialDialog show() throws Exception {
		Await.until(this::ready);
		itst.interstitialShow(true);
		// The latest dialog must be an InterstitialDialog and also be showing; a dialog of another
		// type, or one not yet shown, keeps the wait going.
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof InterstitialDialog && ShadowDialog.getLatestDialog().isShowing());
		return (InterstitialDialog) ShadowDialog.getLatestDialog();
	}

	static WebViewClient client(WebView web) {
		return shadowOf(web).getWebViewClient();
	}

	@Test
	public void s2sInterstitialLoadsShowsCountsItsClickAndCloses() throws Exception {
		AdsMogoS2sInterstitialAdapter s2s = (AdsMogoS2sInterstitialAdapter) start("a1_i_s2s", 1, null);
		Await.until(() -> AdsMogoS2sInterstitialAdapter.creative(s2s) != null);
		WebView web = (WebView) AdsMogoS2sInterstitialAdapter.creative(s2s);
		// The load signal is what lets the ready flag turn true; without it, show() would time
		// out.
		client(web).shouldOverrideUrlLoading(web, AdsMogoS2sAdapterTest.LOAD);
		InterstitialDialog dialog = show();
		awaitRequest("/s2s/imp?sid=i1");
		// A touch on the creative reports the click at once under the ration name i_s2s. Following
		// the landing link then opens AdsMogoWebView and sends the iclk ping for sid i1.
		touch(web, 10, 10);
		assertTrue(heard.contains("click i_s2s"));
		client(web).shouldOverrideUrlLoading(web, "http://s2s.adsmogo.example/s2s/landing?nid=s2s_i");
		assertEquals(AdsMogoWebView.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		awaitRequest("/s2s/iclk?sid=i1");
		// Closing the dialog must hide it and report the close as done ("close true").
		dialog.closeDialog();
		assertFalse(dialog.isShowing());
		assertTrue(heard.contains("close true"));
	}

	@Test
	public void richMediaInterstitialIsReadyWhenLoadedAndItsCloseButtonClosesTheDialog() throws Exception {
		AdsMogoS2sInterstitialAdapter s2s = (AdsMogoS2sInterstitialAdapter) start("a1_i_s2srm", 1, null);
		Await.until(() -> AdsMogoS2sInterstitialAdapter.creative(s2s) != null);
		WebView rm = (WebView) AdsMogoS2sInterstitialAdapter.creative(s2s);
		// The rich-media creative counts as loaded on onPageFinished; its close control is found
		// inside the creative by the tag "close".
		client(rm).onPageFinished(rm, "about:blank");
		InterstitialDialog dialog = show();
		rm.findViewWithTag("close").performClick();
		assertFalse(dialog.isShowing());
		assertTrue(heard.contains("close true"));
	}

	@Test
	public void customImageInterstitialReportsItsShowAndOpensItsLink() throws Exception {
		PublicCustomInterstitialAdapter custom = (PublicCustomInterstitialAdapter) start("a1_i_custom", 1, null);
		show();
		// Showing the custom image sends two requests for cid c4: an impression and a report.
		awaitRequest("/custom/imp?cid=c4");
		awaitRequest("/custom/report?show=c4");
		touch(PublicCustomInterstitialAdapter.view(custom), 5, 5);
		// The click is handled through the main looper, so the looper is drained before the
		// started activity is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("http://custom.adsmogo.example/custom/landing?cid=c4",
				shadowOf(activity).getNextStartedActivity().getStringExtra("link"));
	}

	/** The custom video interstitial, shown and playing in the container. */
	PublicCustomInterstitialAdapter playing(FrameLayout container) throws Exception {
		// The container must be in the activity's content so the video views can be attached to
		// it; here it is paired with adType 3 and appid a1_i_video.
		activity.setContentView(container);
		PublicCustomInterstitialAdapter custom = (PublicCustomInterstitialAdapter) start("a1_i_video", 3, container);
		Await.until(this::ready);
		itst.interstitialShow(true);
		// Waits until PublicCustomInterstitialAdapter.b(custom) is non-null, because the tests
		// below touch that value and raise errors through it.
		Await.until(() -> PublicCustomInterstitialAdapter.b(custom) != null);
		return custom;
	}

	@Test
	public void customVideoPlaysInTheContainerAndCleansUpAfterAnError() throws Exception {
		FrameLayout container = new FrameLayout(activity);
		PublicCustomInterstitialAdapter custom = playing(container);
		File video = new File(PublicCustomInterstitialAdapter.videoPath(custom));
		assertTrue(video.exists());
		// While playing, the container holds exactly two children. An error must remove both and
		// make b() null, and the file at videoPath must then disappear, which is polled because it
		// happens later.
		assertEquals(2, container.getChildCount());
		shadowOf(PublicCustomInterstitialAdapter.b(custom)).getOnErrorListener().onError(new MediaPlayer(), 1, 0);
		assertEquals(0, container.getChildCount());
		assertEquals(null, PublicCustomInterstitialAdapter.b(custom));
		Await.until(() -> !video.exists());
	}

	@Test
	public void aTouchOnThePlayingVideoWhenItsActivityIsGoneOpensNothing() throws Exception {
		PublicCustomInterstitialAdapter custom = playing(new FrameLayout(activity));
		// The interstitial's activity reference is cleared before the touch, and the touch must
		// then start no activity.
		itst.getActivityReference().clear();
		touch(PublicCustomInterstitialAdapter.b(custom), 5, 5);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void apiInterstitialIsReadyOnceLoadedAndOpensLinksInTheWebView() throws Exception {
		start("a1_i_lm", 1, null);
		// The no-fill ration (asked first) fails, so the next is asked.
		Await.until(() -> adapter() != null && "lm1".equals(adapter().getRation().key));
		// The no-fill ration must have made its request with key noad-lm before the lm1 adapter
		// took over.
		awaitRequest("/lmitst/ad?key=noad-lm&appid=a1_i_lm");
		LXmXMXoXbInterstitialAPIAdapter lm = (LXmXMXoXbInterstitialAPIAdapter) adapter();
		// Waits for LXmXMXoXbInterstitialAPIAdapter.h(lm) to return a web view, whose last loaded
		// HTML must contain the landing link.
		Await.until(() -> LXmXMXoXbInterstitialAPIAdapter.h(lm) != null);
		WebView web = LXmXMXoXbInterstitialAPIAdapter.h(lm);
		String link = "http://lm.mogoapi.example/lmitst/landing?key=lm1";
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(link));
		// onPageFinished is what lets the ready flag turn true, which show() waits for.
		client(web).onPageFinished(web, "about:blank");
		show();
		// Clicking the link is consumed and opens an activity carrying the link in its "link"
		// extra.
		assertTrue(client(web).shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(activity).getNextStartedActivity().getStringExtra("link"));
	}

	@Test
	public void baiduInterstitialReportsReadyClickAndDismiss() throws Exception {
		BaiduInterstitialAdapter baidu = (BaiduInterstitialAdapter) start("a1_i_baidu", 1, null);
		Await.until(this::ready);
		itst.interstitialShow(true);
		// The Baidu listener is built around the adapter and called by hand. A click reaches the
		// app listener as "click i_baidu" asynchronously, and a dismiss reaches it as "close
		// false" once the main looper is drained.
		BaiduInterstitialListener listener = new BaiduInterstitialListener(baidu);
		listener.onAdClick(null);
		Await.until(() -> heard.contains("click i_baidu"));
		listener.onAdDismissed();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(heard.contains("close false"));
	}
}

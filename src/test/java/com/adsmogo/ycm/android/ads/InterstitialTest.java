/*
 * Loads an itstapp interstitial before each test and then drives its ItstDialog. The tests cover
 * showing, page-finished tracking, clicks, the close paths, bridge calls after dismissal and links
 * no app can open. The listener turns each callback into a word in events, and the tests poll
 * events with Wait where a callback is not checked at once.
 */
package com.adsmogo.ycm.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.ycm.android.ads.api.AdInterstitial;
import com.adsmogo.ycm.android.ads.api.AdInterstitialListener;
import com.adsmogo.ycm.android.ads.listener.JavascriptInterface;
import com.adsmogo.ycm.android.ads.views.ItstDialog;
import com.hkst.babaxiong.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
	private final List<String> events = new ArrayList<String>();
	private Activity activity;
	private AdInterstitial itst;

	@Before
	public void load() throws Exception {
		StandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		itst = new AdInterstitial(activity, "itstapp");
		itst.setAdInterstitialListener(new AdInterstitialListener() {
			public void onReceivedItstAd() {
				events.add("received");
			}

			public void onFailedToReceiveItstAd() {
				events.add("failed");
			}

			public void onDisplayItst() {
				events.add("display");
			}

			public void onClickItst() {
				events.add("click");
			}

			public void onCloseItst() {
				events.add("close");
			}
		});
		// Before loadAd there is nothing to show, so showAd returns false. After the received
		// callback it returns true.
		assertFalse(itst.showAd());
		itst.loadAd();
		Wait.until("the interstitial", () -> events.contains("received"));
	}

	@Test
	public void showsTracksClicksAndClosesThroughItsButton() throws Exception {
		assertTrue(itst.showAd());
		ItstDialog dialog = (ItstDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog.mWebView).getLastLoadDataWithBaseURL().data.contains("picture.png"));
		// The close button stays hidden until the page finishes, and the finish callback is
		// invoked by hand since Robolectric loads nothing. It fires display, shows the button and
		// reports code 33 plus the third-party show.
		assertEquals(View.GONE, dialog.mCloseButton.getVisibility());

		shadowOf(dialog.mWebView).getWebViewClient().onPageFinished(dialog.mWebView, "");
		assertTrue(events.contains("display"));
		assertEquals(View.VISIBLE, dialog.mCloseButton.getVisibility());
		Wait.request("/ycm/track?", "code=33", "appid=itstapp");
		Wait.request("/ycm/thd?e=itst-show");

		long t = SystemClock.uptimeMillis();
		// A single down event inside the page counts as a click and opens the landing page with
		// its URL in browserurl.
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 40, 0);
		dialog.mWebView.dispatchTouchEvent(down);
		assertTrue(events.contains("click"));
		assertEquals("http://ycm.example/ycm/creative/landing.html",
				shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("browserurl"));

		dialog.mCloseButton.performClick();
		assertFalse(dialog.isShowing());
		// The close callback is polled rather than checked at once.
		Wait.until("the close", () -> events.contains("close"));
	}

	@Test
	public void pageCallsAnswerOnlyWhileShowing() throws Exception {
		itst.showAd();
		ItstDialog dialog = (ItstDialog) ShadowDialog.getLatestDialog();
		JavascriptInterface js = dialog.mWebView.getJavascriptInterface();
		js.supports();
		js.actevt("39");
		Wait.until("supports", () -> String.valueOf(shadowOf(dialog.mWebView).getLastLoadedUrl()).contains("'supports'"));
		Wait.request("/ycm/track?", "appid=itstapp", "code=39");
		// After dismissal the bridge no longer answers: loadsdkinfo, unlike supports before it,
		// loads nothing into the page.
		dialog.dismiss();
		js.loadsdkinfo("");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(dialog.mWebView).getLastLoadedUrl().contains("sdkinfo"));
	}

	@Test
	public void linkThatNoAppOpensLeavesTheAdShowing() throws Exception {
		itst.showAd();
		ItstDialog dialog = (ItstDialog) ShadowDialog.getLatestDialog();
		// With activity checks on, the market link resolves to nothing and the dialog stays up.
		shadowOf(activity.getApplication()).checkActivities(true);
		dialog.mWebView.getJavascriptInterface().openbysystem("{\"url\":\"market://details?id=example\"}");
		assertTrue(dialog.isShowing());
	}

	@Test
	public void adThatDrawsItsOwnCloseGetsNoButton() throws Exception {
		itst.showAd();
		ItstDialog dialog = (ItstDialog) ShadowDialog.getLatestDialog();
		// Calling useCustomClose(true) before the page finishes keeps the button hidden. The
		// page's own close call then dismisses the dialog and fires close.
		dialog.mWebView.getJavascriptInterface().useCustomClose(true);
		shadowOf(dialog.mWebView).getWebViewClient().onPageFinished(dialog.mWebView, "");
		assertEquals(View.GONE, dialog.mCloseButton.getVisibility());
		dialog.mWebView.getJavascriptInterface().close();
		Wait.until("the close", () -> events.contains("close"));
		assertFalse(dialog.isShowing());
	}
}

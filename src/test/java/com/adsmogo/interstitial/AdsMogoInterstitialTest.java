/*
 * Drives AdsMogoInterstitial with a listener that records callbacks as strings. The listener maps
 * custom event platform 1 to FakeInterstitialAdapter, so the ad shown is a plain view in a
 * full-screen dialog. The tests cover showing, click and impression counts, closing by close
 * button or back key, and the pre-load of the next ad. They also cover re-layout on rotation and
 * the timeout of a custom event that never answers. tearDown restores the shared adapter TIMEOUT
 * and destroys the interstitial each test created.
 */
package com.adsmogo.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.adsmogo.Await;
import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adapters.AdsMogoInterstitialCustomEventPlatformAdapter;
import com.adsmogo.adview.ShowFullScreenDialog;
import com.hkst.babaxiong.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsMogoInterstitialTest {
	private final List<String> heard = new ArrayList<>();
	private Activity activity;
	private AdsMogoInterstitial itst;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// made is static, so it is emptied before each test; index 0 then means this test's first
		// adapter.
		FakeInterstitialAdapter.made.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		AdsMogoInterstitialCustomEventPlatformAdapter.TIMEOUT = 15000L;
		itst.destroy();
	}

	private AdsMogoInterstitial start(String appid) {
		itst = new AdsMogoInterstitial(activity, appid, 1, null);
		itst.setAdsMogoInterstitialListener(new AdsMogoInterstitialListener() {
			public View onInterstitialGetView() {
				return null;
			}

			public boolean onInterstitialStaleDated(String name) {
				return false;
			}

			public void onInterstitialCloseAd(boolean done) {
				heard.add("close " + done);
			}

			public boolean onInterstitialClickCloseButton() {
				// Even after this returns false, the dialog closes and onInterstitialCloseAd
				// follows, as the first test expects.
				heard.add("close button");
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

			// Only platform 1 has an adapter class; every other platform gets null.
			public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform) {
				return platform == AdsMogoCustomEventPlatformEnum.AdsMogoCustomEventPlatform_1
						? FakeInterstitialAdapter.class : null;
			}
		});
		return itst;
	}

	/**
	 * Wraps the checked exception of StandIn.requests so the check can be used inside Await.until
	 * lambdas.
	 */
	static boolean arrived(String part) {
		try {
			return !StandIn.requests(part).isEmpty();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Finds the close button by its content description "close". found.get(0) throws if none is
	 * present.
	 */
	private static View closeButton(Dialog dialog) {
		ArrayList<View> found = new ArrayList<>();
		dialog.getWindow().getDecorView().findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return found.get(0);
	}

	@Test
	public void showsCountsClosesAndPreloadsTheNext() throws Exception {
		start("itst_test");
		itst.interstitialShow(true);
		Await.until(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("show custom", heard.get(0));
		FakeInterstitialAdapter shown = FakeInterstitialAdapter.made.get(0);
		shown.view.performClick();
		// The ad view's click sends the click count, and showing has sent the impression; both
		// paths carry the same ids.
		Await.until(() -> arrived("/itst/clk/itst_test/c71/71/128/") && arrived("/itst/imp/itst_test/c71/71/128/"));
		closeButton(dialog).performClick();
		// Closing makes the interstitial load the next ad, which creates a second adapter.
		Await.until(() -> FakeInterstitialAdapter.made.size() == 2);
		assertFalse(dialog.isShowing());
		assertEquals("[show custom, click custom, close button, close false]", heard.toString());
		assertTrue(shown.finished);
	}

	@Test
	public void backAsksTheListenerAndRotationLaysOutAgain() throws Exception {
		start("itst_test");
		// Waits until the pre-load has created an adapter before showing.
		Await.until(() -> !FakeInterstitialAdapter.made.isEmpty());
		itst.interstitialShow(false);
		Await.until(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		FakeInterstitialAdapter shown = FakeInterstitialAdapter.made.get(0);
		View before = closeButton(dialog);
		// "+land" switches resources to landscape. The orientation listener is then called by hand
		// to trigger the new layout.
		RuntimeEnvironment.setQualifiers("+land");
		ShowFullScreenDialog.getOrientationListener(shown.dialog).onOrientationChanged(90);
		assertTrue(ShowFullScreenDialog.isLandscape(shown.dialog));
		// A different close button instance shows the dialog was built again for landscape.
		assertNotSame(before, closeButton(dialog));
		// Dialog handles back on the key-up that follows a tracked key-down, so both events are
		// needed.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		Await.until(() -> heard.contains("close false"));
		// Back went through the same listener check as the close button.
		assertEquals("close button", heard.get(1));
	}

	@Test
	public void aCustomEventThatNeverAnswersTimesOut() throws Exception {
		// 300 ms instead of 15000, so the silent adapter times out quickly.
		AdsMogoInterstitialCustomEventPlatformAdapter.TIMEOUT = 300;
		start("itst_silent");
		// The adapter whose ration key is "silent" ends up finished once its wait has run out.
		Await.until(() -> FakeInterstitialAdapter.made.stream().anyMatch(a -> "silent".equals(a.getRation().key) && a.finished));
	}
}

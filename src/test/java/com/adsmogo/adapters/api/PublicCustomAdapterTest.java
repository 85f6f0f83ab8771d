/*
 * Robolectric tests that load ads handled by PublicCustomAdapter from a local request server, then
 * check the views, intents and reported URLs that result. Each test builds an activity and an
 * AdsMogoLayout through start, waits until the layout shows an ImageView, and touches it with
 * helpers shared with AdsMogoS2sAdapterTest. Reports are checked by counting the requests the
 * server has recorded. That record spans the whole run, so counts are taken against a baseline or
 * matched on an appid that only one test uses. The layout's thread is cleared after every test.
 */
package com.adsmogo.adapters.api;

import static com.adsmogo.adapters.api.AdsMogoS2sAdapterTest.shown;
import static com.adsmogo.adapters.api.AdsMogoS2sAdapterTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.adsmogo.Await;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.service.UpdateService;
import com.hkst.babaxiong.StandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PublicCustomAdapterTest {
	private Activity activity;
	private AdsMogoLayout layout;

	/**
	 * Runs once before any test in the class, so the server can answer the first config request a
	 * layout makes.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@After
	public void stop() {
		// layout stays null when a test never calls start, as in the splash test, hence the check.
		if (layout != null)
			layout.clearThread();
	}

	/**
	 * Returns the adapter the layout asked for its ad; the cast fails if the appid's config led to
	 * another adapter class.
	 */
	PublicCustomAdapter start(String appid) throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new AdsMogoLayout(activity, appid);
		activity.setContentView(layout);
		// An ImageView among the shown views means the ad image has been placed, so touches after
		// this reach a real ad.
		Await.until(() -> shown(layout) instanceof ImageView);
		return (PublicCustomAdapter) AdsMogoS2sAdapterTest.asked(layout);
	}

	static void awaitRequest(String part) throws Exception {
		awaitRequest(part, 1);
	}

	/** Waits until count requests containing part have arrived (the server keeps those of other tests). */
	static void awaitRequest(String part, int count) throws Exception {
		// The size must equal count, not exceed it. An exception while reading the log is treated
		// as false, so the condition simply stays unmet instead of ending the wait.
		Await.until(() -> {
			try {
				return StandIn.requests(part).size() == count;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void imageAdIsShownReportedAndOpensItsLandingPage() throws Exception {
		// Other tests may use the same cid against the same server, so the impression and the
		// click are each expected as one more than these baselines.
		int before = StandIn.requests("/custom/imp?cid=c1").size();
		int clicks = StandIn.requests("/custom/clk?cid=c1").size();
		start("a1_custom_img");
		awaitRequest("/custom/imp?cid=c1", before + 1);
		touch(shown(layout), 10, 10);
		// The touch starts AdsMogoWebView and passes the landing page in its link extra.
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdsMogoWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("http://custom.adsmogo.example/custom/landing?cid=c1", page.getStringExtra("link"));
		// The click request is expected only once the landing activity has been created from the
		// recorded intent.
		Robolectric.buildActivity(AdsMogoWebView.class, page).create();
		awaitRequest("/custom/clk?cid=c1", clicks + 1);
	}

	@Test
	public void twoStepLayerClicksThenBorderTouchesAreReported() throws Exception {
		PublicCustomAdapter custom = start("a1_custom_cc");
		View overlay = PublicCustomAdapter.overlay(custom);
		// Before the overlay is touched, c is GONE. The first touch sets cc to "/1?", hides the
		// overlay, shows c and starts the landing page.
		assertEquals(View.GONE, layout.c.getVisibility());
		touch(overlay, 5, 5);
		assertEquals("/1?", custom.getRation().cc);
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(View.VISIBLE, layout.c.getVisibility());
		assertEquals("http://custom.adsmogo.example/custom/landing?cid=c2",
				shadowOf(activity).getNextStartedActivity().getStringExtra("link"));

		View image = shown(layout);
		// A touch at the image centre is written into cc as "/0?cp=x,y&"; for a 200x50 image that
		// is "/0?cp=100,25&".
		touch(image, image.getWidth() / 2, image.getHeight() / 2);
		assertEquals("/0?cp=" + image.getWidth() / 2 + "," + image.getHeight() / 2 + "&", custom.getRation().cc);
		// A touch 3 px from the left edge is awaited as a click request carrying cp=3,y. No
		// baseline is needed because the appid is unique to this test.
		touch(image, 3, image.getHeight() / 2);
		awaitRequest("/custom/click?ver=322&appid=a1_custom_cc&type=47&cid=c2&cp=3," + image.getHeight() / 2);
	}

	@Test
	public void apkAdAsksBeforeItsDownload() throws Exception {
		// Here the touch first opens a confirmation dialog. UpdateService is started with the link
		// and package extras only after the positive button is pressed and the main looper has run
		// briefly.
		start("a1_custom_apk");
		touch(shown(layout), 10, 10);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Intent service = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals("http://custom.adsmogo.example/apk/custom.apk", service.getStringExtra("mogo_link"));
		assertEquals("com.example.custom", service.getStringExtra("pkg"));
		awaitRequest("/custom/download?appid=a1_custom_apk&type=47&cid=c3");
	}

	@Test
	public void splashCachesItsImageForTheSplashView() throws Exception {
		// No AdsMogoLayout is used here: AdsMogoSplash fills the container itself, and only its
		// succeed callback is recorded.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		android.widget.FrameLayout container = new android.widget.FrameLayout(activity);
		activity.setContentView(container);
		java.util.List<String> heard = new java.util.ArrayList<>();
		new com.adsmogo.splash.AdsMogoSplash(activity, "a1_splash", container,
				new com.adsmogo.splash.AdsMogoSplashListener() {
					public void onSplashSucceed() {
						heard.add("succeed");
					}

					public void onSplashError() {
						heard.add("error");
					}

					public void onSplashClickAd() {
					}

					public void onSplashClose() {
					}
				});
		Await.until(() -> heard.contains("succeed"));
		assertTrue(container.getChildAt(0) instanceof ImageView);
		// The image file name comes from AdsMogoUtilTool.a applied to the appid plus MOGO, in the
		// parent of the files directory. The landing link is kept in shared preferences named by
		// the unhashed string.
		assertTrue(new java.io.File(activity.getFilesDir().getParent(),
				com.adsmogo.util.AdsMogoUtilTool.a("a1_splashMOGO")).isFile());
		assertEquals("http://custom.adsmogo.example/custom/landing?cid=c1",
				activity.getSharedPreferences("a1_splashMOGO", 0).getString("link", null));
	}
}

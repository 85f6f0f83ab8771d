/*
 * GifEngine is tested on its own, reading the GIF from the stubs directory. The banner cases go
 * through Wait.banner against StandIn and judge the result by listener events and the banner's
 * child views.
 */
package com.adsmogo.ycm.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import com.adsmogo.ycm.android.ads.api.AdView;
import com.adsmogo.ycm.android.ads.base.AdBitmap;
import com.adsmogo.ycm.android.ads.base.GifEngine;
import com.adsmogo.ycm.android.ads.views.AdContentView;
import com.adsmogo.ycm.android.ads.views.GifImageView;
import com.hkst.babaxiong.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
/** The kinds of answer a banner gets: a GIF, no ad at all, and a confirm value that is no number. */
public class ContentKindsTest {
	@Test
	public void framesDecodeWithTheirDelaysAndLoop() throws Exception {
		// Worked case: two frames 4 px wide, the first red for 200 ms and the second blue for 500
		// ms. nextFrame after the last frame wraps to the very same first AdBitmap.
		GifEngine gif = GifEngine.CreateGifImage(Files.readAllBytes(Paths.get("stubs/standin/data/ycm/creative/anim.gif")));
		assertEquals(2, gif.size());
		assertEquals(4, gif.getWidth());
		AdBitmap first = gif.getImage();
		assertEquals(200, first.getDelay());
		assertEquals(Color.RED, first.getBitmap().getPixel(3, 3));
		gif.nextFrame();
		AdBitmap second = gif.getImage();
		assertEquals(500, second.getDelay());
		assertEquals(Color.BLUE, second.getBitmap().getPixel(1, 2));
		assertEquals(Color.BLUE, second.getBitmap().getPixel(0, 0));
		gif.nextFrame();
		assertSame(first, gif.getImage());
		// A bare header with nothing after it yields null rather than an engine.
		assertNull(GifEngine.CreateGifImage(new byte[] { 'G', 'I', 'F', '8', '9', 'a' }));
	}

	@Test
	public void gifBannerPlaysInAGifView() throws Exception {
		StandIn.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdView adView = Wait.banner(activity, "gifapp", new ArrayList<String>());
		AdContentView content = (AdContentView) adView.getChildAt(0);
		// A GIF creative is shown in a GifImageView instead of the web view. A down event (action
		// 0) at 5,5 opens the landing page.
		assertTrue(content.getChildAt(0) instanceof GifImageView);
		Wait.request("/ycm/creative/anim.gif");
		long t = android.os.SystemClock.uptimeMillis();
		content.getChildAt(0).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 5, 5, 0));
		assertEquals("http://ycm.example/ycm/creative/landing.html",
				org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("browserurl"));
	}

	@Test
	public void bannerWithoutAnAdTellsTheListener() throws Exception {
		StandIn.start();
		List<String> events = new ArrayList<String>();
		Wait.banner(Robolectric.buildActivity(Activity.class).setup().get(), "noadapp", events);
		// With no ad, the listener hears only failed.
		assertEquals("[failed]", events.toString());
	}

	@Test
	public void bannerWithAConfirmValueThatIsNoNumberIsShownAndReported() throws Exception {
		StandIn.start();
		List<String> events = new ArrayList<String>();
		AdView adView = Wait.banner(Robolectric.buildActivity(Activity.class).setup().get(), "badconfirmapp", events);
		// A confirm value that is no number does not stop the ad: the ad is received and its page
		// loaded.
		assertEquals("[received]", events.toString());
		assertTrue(org.robolectric.Shadows.shadowOf(((AdContentView) adView.getChildAt(0)).mWebView)
				.getLastLoadDataWithBaseURL().data.contains("picture.png"));
	}
}

/*
 * Follows an S2S video interstitial from the request to cleanup. Showing starts the AdsMogoWebView
 * video page with the downloaded file. The test plays the video by firing ShadowVideoView
 * callbacks, taps it, and completes it. It then checks that the file and the registered click
 * adapter are gone and that the next ad was requested.
 */
package com.adsmogo.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.adsmogo.Await;
import com.adsmogo.adview.AdsMogoWebView;
import com.hkst.babaxiong.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoInterstitialTest {
	@Test
	public void anS2sVideoPlaysInTheVideoPageCountsItsClickAndEndThenDeletesTheFile() throws Exception {
		StandIn.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		activity.setContentView(container);
		// The container stays empty, as asserted below, because the video is shown in a separate
		// activity.
		AdsMogoInterstitial itst = new AdsMogoInterstitial(activity, "a1_i_s2sv", 3, container);
		// the S2S server's reply of video type 8: the video is fetched, then shown in the video page
		itst.interstitialShow(true);
		// peek leaves the intent in place, so getNextStartedActivity below still returns it.
		Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		File file = new File(intent.getStringExtra("video"));
		assertTrue(file.exists());
		assertEquals(0, container.getChildCount());
		// Robolectric does not launch started activities, so the page is built by hand from the
		// captured intent.
		AdsMogoWebView page = Robolectric.buildActivity(AdsMogoWebView.class, intent).setup().get();
		VideoView video = AdsMogoWebView.p(page);
		ShadowVideoView shadow = shadowOf(video);
		MediaPlayer player = new MediaPlayer();
		// Firing onPrepared by hand starts playback as far as the page can tell, which sends the
		// impression.
		shadow.getOnPreparedListener().onPrepared(player);
		Await.until(() -> Await.requests("/s2s/imp?sid=v1") > 0);
		// A down/up pair on the video counts as one click.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		Await.until(() -> Await.requests("/itst/clk/a1_i_s2sv/s2s_v/46/8/") > 0);
		// Completion finishes the page; deleting the file and removing the adapter happen later,
		// hence the waits.
		shadow.getOnCompletionListener().onCompletion(player);
		assertTrue(page.isFinishing());
		Await.until(() -> !file.exists());
		assertFalse(InterstitialAdapterRegistry.getAdapters().containsKey(intent.getStringExtra("sendClickSingleton")));
		// the close reached the interstitial, which pre-loads the next ad
		Await.until(() -> Await.requests("/s2s/ad?", "appid=a1_i_s2sv") == 2);
		// Exactly one click was counted across the whole run.
		assertEquals(1, Await.requests("/itst/clk/a1_i_s2sv/"));
		itst.destroy();
	}
}

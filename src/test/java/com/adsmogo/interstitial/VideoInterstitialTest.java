package com.adsmogo.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.VideoView;

import app.ads.VideoCache;

import com.adsmogo.Await;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.model.obj.Ration;
import com.hkst.babaxiong.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoInterstitialTest {
	/** A test video network: plays its video through VideoCache and deletes it when the page has closed. */
	static class VideoAdapter extends AdsMogoAdapter {
		final List<String> heard = new CopyOnWriteArrayList<>();
		VideoCache cache;

		VideoAdapter(AdsMogoConfigInterface host) {
			super(host, new Ration());
		}

		@Override
		public void handle() {
		}

		@Override
		public void startVideo() {
			new Thread(() -> {
				cache = new VideoCache(activity(), "http://cfg.infoflow.example/video/v1.mp4");
				cache.play(activity(), this);
			}).start();
		}

		@Override
		public void onInterstitialVideoSendResult(boolean success) {
			heard.add("result " + success);
		}

		@Override
		public boolean onInterstitialVideoSendClick() {
			heard.add("click");
			return true;
		}

		@Override
		public void onInterstitialVideoEndSendResult() {
			heard.add("end");
		}

		@Override
		public void onInterstitialVideoSendCloseed() {
			heard.add("closed");
			cache.delete();
		}
	}

	@Test
	public void playsReportsClickAndEndThenDeletesTheFile() throws Exception {
		StandIn.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VideoAdapter adapter = new VideoAdapter(new AdsMogoAdHost(activity) {
			public void isReadyLoadAd() {
			}

			public void isSplashNotGetInfo() {
			}
		});
		adapter.startVideo();
		Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		File file = new File(adapter.cache.info.path);
		assertTrue(file.exists());
		AdsMogoWebView page = Robolectric.buildActivity(AdsMogoWebView.class, intent).setup().get();
		VideoView video = AdsMogoWebView.p(page);
		ShadowVideoView shadow = shadowOf(video);
		MediaPlayer player = new MediaPlayer();
		shadow.getOnPreparedListener().onPrepared(player);
		Await.until(() -> adapter.heard.contains("result true"));
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals("[result true, click]", adapter.heard.toString());
		shadow.getOnCompletionListener().onCompletion(player);
		assertEquals("[result true, click, end, closed]", adapter.heard.toString());
		assertEquals(1, adapter.getRation().videoend);
		assertEquals("0", adapter.getRation().videoplaytime);
		assertTrue(page.isFinishing());
		Await.until(() -> !file.exists());
		assertFalse(i.b().containsValue(adapter));
	}
}

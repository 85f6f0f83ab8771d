package app.ads;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;

import com.adsmogo.Await;
import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.interstitial.AdsMogoInterstitialCore;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.adsmogo.interstitial.FakeInterstitialAdapter;
import com.hkst.babaxiong.MainActivity;
import com.hkst.babaxiong.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

/** Job 1: the player's interstitial at a video's end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class PlayerInterstitialTest {
	@After
	public void tearDown() {
		AdsMogoInterstitialCore.RETRY_DELAY = 30000L;
		AdsMogoInterstitialManager.shareInstance().removeDefaultInterstitialInstance();
	}

	@Test
	public void aVideoEndShowsTheInterstitialWhenThePlayTimerIsHighEnough() throws Exception {
		StandIn.start();
		AdsMogoInterstitialCore.RETRY_DELAY = 300;
		FakeInterstitialAdapter.made.clear();
		AdsMogoInterstitialManager.shareInstance().removeDefaultInterstitialInstance();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferences user = activity.getSharedPreferences("USER", 0);
		// an install first started longer ago than its free hours
		user.edit().putLong("bbx_starttime", System.currentTimeMillis() - 73 * 3600000L).commit();
		Await.until(() -> AdConfigPrefs.getChapingCount(activity) == 5);
		// the app's platform class: a test network plugged in as the config's custom event
		AdsMogoInterstitial itst = AdsMogoInterstitialManager.shareInstance().defaultInterstitial();
		AdsMogoInterstitialListener app = itst.getAdsMogoInterstitialListener();
		itst.setAdsMogoInterstitialListener((AdsMogoInterstitialListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { AdsMogoInterstitialListener.class },
				(proxy, method, args) -> method.getName().equals("getCustomEvemtPlatformAdapterClass")
						? FakeInterstitialAdapter.class : method.invoke(app, args)));
		Await.until(() -> !FakeInterstitialAdapter.made.isEmpty());

		((GameButtonHolder) activity.currentView).storyPanel.erguoList.items.get(0).performClick();
		MediaPlayer.OnCompletionListener end = shadowOf(activity.playerView.videoView).getOnCompletionListener();
		user.edit().putInt("video_play_timer", 5 * 12 - 1).commit();
		end.onCompletion(null);
		Await.until(() -> true);
		assertNull(ShadowDialog.getLatestDialog());
		user.edit().putInt("video_play_timer", 5 * 12).commit();
		end.onCompletion(null);
		Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		Dialog dialog = ShadowDialog.getLatestDialog();
		ArrayList<View> close = new ArrayList<>();
		dialog.getWindow().getDecorView().findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		close.get(0).performClick();
		Await.until(() -> !dialog.isShowing() && FakeInterstitialAdapter.made.size() == 2);
		// closing reset the play timer (the player's 5 s ticks may have counted on since)
		assertTrue(user.getInt("video_play_timer", -1) < 2);
	}
}

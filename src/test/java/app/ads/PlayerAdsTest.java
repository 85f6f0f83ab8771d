package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.adsmogo.Await;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.hkst.babaxiong.MainActivity;
import com.hkst.babaxiong.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The ads in the running player: the banner while a video plays, the interstitial at a video's end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class PlayerAdsTest {
	/**
	 * The interstitial manager is shared; removing its default instance stops one test's
	 * interstitial from reaching the next.
	 */
	@After
	public void tearDown() {
		AdsMogoInterstitialManager.shareInstance().removeDefaultInterstitialInstance();
	}

	@Test
	public void aPlayingVideoShowsTheBannerOnceTheFreeHoursArePast() throws Exception {
		StandIn.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A start 73 hours back puts the install past its free hours, so ads are on.
		activity.getSharedPreferences("USER", 0).edit()
				.putLong("bbx_starttime", System.currentTimeMillis() - 73 * 3600000L).commit();
		// Plays only once the fetched ad config has set getChapingCount to 5.
		Await.until(() -> AdConfigPrefs.getChapingCount(activity) == 5);
		((MainScreenView) activity.currentView).storyPanel.gushiList.items.get(0).performClick();
		assertEquals(View.VISIBLE, activity.playerView.mogoLayout.getVisibility());
		Await.until(() -> Await.requests("/exmet?", "appid=4431c3b48f29820c18bd6d9bc81de843") > 0);
		// the shown ad is a 50 dp strip at the middle of the player's top, not the player's height
		AdsMogoLayout banner = activity.playerView.mogoLayout;
		Await.until(() -> banner.getChildCount() > 2 && banner.getHeight() > 0);
		assertEquals(50, banner.getHeight());
		assertEquals(0, banner.getTop());
		// mdpi makes dp equal px, so the banner's centre lies within 10 of 320, the middle of the
		// 640-wide screen.
		assertEquals(320, banner.getLeft() + banner.getWidth() / 2, 10);
	}

	@Test
	public void aVideoEndShowsTheInterstitialWhenThePlayTimerIsHighEnough() throws Exception {
		StandIn.start();
		AdsMogoInterstitialManager.shareInstance().removeDefaultInterstitialInstance();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferences user = activity.getSharedPreferences("USER", 0);
		// an install first started longer ago than its free hours
		user.edit().putLong("bbx_starttime", System.currentTimeMillis() - 73 * 3600000L).commit();
		Await.until(() -> AdConfigPrefs.getChapingCount(activity) == 5);
		// the player's config names the house interstitial, which is fetched at once
		Await.until(() -> Await.requests("/custom/ad?", "player_i") > 0);

		((MainScreenView) activity.currentView).storyPanel.gushiList.items.get(0).performClick();
		MediaPlayer.OnCompletionListener end = shadowOf(activity.playerView.videoView).getOnCompletionListener();
		// 5 * 12 - 1 is one short of the count that shows the interstitial, so no dialog appears;
		// 5 * 12 shows it.
		user.edit().putInt("video_play_timer", 5 * 12 - 1).commit();
		end.onCompletion(null);
		Await.until(() -> true);
		assertNull(ShadowDialog.getLatestDialog());
		// closed first by its X, then by BACK
		for (int back = 0; back < 2; back++) {
			user.edit().putInt("video_play_timer", 5 * 12).commit();
			end.onCompletion(null);
			Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

			// Closing must start a fresh load of the house interstitial, so the request count has
			// to rise past loads.
			int loads = Await.requests("/custom/ad?", "player_i");
			Dialog dialog = ShadowDialog.getLatestDialog();
			ArrayList<View> close = new ArrayList<>();
			dialog.getWindow().getDecorView().findViewsWithText(close, "X", View.FIND_VIEWS_WITH_TEXT);
			if (back == 0) {
				close.get(0).performClick();
			} else {
				dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			Await.until(() -> !dialog.isShowing() && Await.requests("/custom/ad?", "player_i") > loads);
			// closing reset the play timer (the player's 5 s ticks may have counted on since)
			assertTrue(user.getInt("video_play_timer", -1) < 2);
		}
	}
}

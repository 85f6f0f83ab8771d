/*
 * Runs when a video ends. Unless playback was stopped, it may show an interstitial once enough
 * playing time has built up, then picks the next index by the saved play type and starts it
 * through VideoAdPlayer.playAt.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;

import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.hkst.babaxiong.MainActivity;

import java.util.Random;

final class PlaybackCompletionListener implements
        MediaPlayer.OnCompletionListener {
    final VideoAdPlayer owner;

    PlaybackCompletionListener(VideoAdPlayer owner) {
        this.owner = owner;
    }

    public final void onCompletion(MediaPlayer p1) {
        if (this.owner.isStopped == false) {
            if (AdConfigPrefs.isAdEnabled(this.owner.getContext())
                    && AdConfigPrefs.getChapingCount(this.owner.getContext()) > 0) {
                SharedPreferences pref = MainActivity.instance
                        .getSharedPreferences("USER", Context.MODE_PRIVATE);
                int timer = pref.getInt("video_play_timer", 0);

                // The counter rises by one for every 5 s of playback, so a chaping count of 2
                // needs 24 ticks, about 120 s, before the interstitial shows; this listener does
                // not reset it.
                if (timer >= AdConfigPrefs
                        .getChapingCount(this.owner.getContext()) * 12) {
                    Log.d("test", "showchaping");
                    (AdsMogoInterstitialManager.shareInstance()).defaultInterstitial().interstitialShow(true);
                }
            }

            int nextIndex = 0;
            int len = this.owner.playlist.size();
            // 播放类型
            int playType = AdConfigPrefs.getPlayType();
            // A play type that matches none of the three constants leaves nextIndex at 0, so the
            // first video plays. Sequential mode wraps: with 3 videos and currentIndex 2, the next
            // index is 0.
            if (playType == PlayType.REPEAT_ONE) {
                // 单个播放
                nextIndex = this.owner.currentIndex;
            } else if (playType == PlayType.SEQUENTIAL) {
                // 顺序播放
                nextIndex = this.owner.currentIndex + 1 >= len ? 0
                        : this.owner.currentIndex + 1;
            } else if (playType == PlayType.RANDOM) {
                // 随机播放
                // Random.nextInt throws IllegalArgumentException when the playlist is empty.
                nextIndex = new Random().nextInt(len);
            }

            // 播放视频
            this.owner.playAt(nextIndex);
        }
    }
}

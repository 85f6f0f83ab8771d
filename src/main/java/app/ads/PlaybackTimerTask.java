/*
 * Timer task that adds one to the "video_play_timer" preference each time it runs while the
 * owner's isPlaying flag is true; VideoAdPlayer schedules it every 5 s, so the value counts
 * 5-second ticks of playback.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.hkst.babaxiong.MainActivity;

import java.util.TimerTask;

final class PlaybackTimerTask extends TimerTask {
    final VideoAdPlayer owner;

    PlaybackTimerTask(VideoAdPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.isPlaying) {
            SharedPreferences pref = MainActivity.instance.getSharedPreferences(
                    "USER", Context.MODE_PRIVATE);
            int timer = pref.getInt("video_play_timer", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("video_play_timer", timer+1);
            editor.commit();
        }
    }
}

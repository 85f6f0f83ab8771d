/*
 * Listener for the interstitial that VideoAdPlayer registers. Each show, click, real-click and
 * close event resets the "video_play_timer" counter in the "USER" preferences to 0.
 * PlaybackTimerTask raises that counter while a video plays, and PlaybackCompletionListener
 * compares it with a threshold, so each reset restarts the wait before the next interstitial. The
 * view, stale-date and adapter-class callbacks return null, false and null.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.hkst.babaxiong.MainActivity;

/**
 *
 * Callback of interstitial AD.
 *
 */
final class InterstitialAdCallback implements
        AdsMogoInterstitialListener {
    final VideoAdPlayer owner;

    InterstitialAdCallback(VideoAdPlayer owner) {
        this.owner = owner;
    }

    public final View onInterstitialGetView() {
        return null;
    }

    public final boolean onInterstitialStaleDated(String paramString) {
        return false;
    }

    public final void onInterstitialCloseAd(boolean paramBoolean) {
        // 插屏广告关闭
        SharedPreferences account = MainActivity.instance
                .getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = account.edit();
        editor.putInt("video_play_timer", 0);
        // commit() writes the preference synchronously on the calling thread, so the reset is
        // stored before the callback returns.
        editor.commit();
    }

    /**
     * Besides resetting the counter, this closes the default interstitial; the null check covers
     * the case where the manager has no default interstitial.
     */
    public final boolean onInterstitialClickCloseButton() {
        // 插屏广告关闭
        SharedPreferences account = MainActivity.instance
                .getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = account.edit();
        editor.putInt("video_play_timer", 0);
        editor.commit();

        if (AdsMogoInterstitialManager.shareInstance().defaultInterstitial() != null) {
            AdsMogoInterstitialManager.shareInstance().defaultInterstitial()
                    .closeAdsMogoInterstitial();
        }

        return true;
    }

    /**
     * A click resets the counter in the same way as a close, so clicking an interstitial also
     * restarts the wait.
     */
    public final void onInterstitialClickAd(String paramString) {
        SharedPreferences account = MainActivity.instance
                .getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = account.edit();
        editor.putInt("video_play_timer", 0);
        editor.commit();
    }

    public final void onInterstitialRealClickAd(String paramString) {
        SharedPreferences account = MainActivity.instance
                .getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = account.edit();
        editor.putInt("video_play_timer", 0);
        editor.commit();
    }

    /**
     * Resetting when the interstitial is shown starts the next wait from the moment of display,
     * not from its close.
     */
    public final void onShowInterstitialScreen(String paramString) {
        SharedPreferences account = MainActivity.instance
                .getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = account.edit();
        editor.putInt("video_play_timer", 0);
        editor.commit();
    }

    public final Class getCustomEvemtPlatformAdapterClass(
            AdsMogoCustomEventPlatformEnum arg0) {
        return null;
    }
}

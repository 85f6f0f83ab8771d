/*
 * Timer task that calls the adapter's static timeOut for the adapter it was built with. Scheduling
 * and cancelling are left to whoever creates it.
 */
package app.ads;

import com.adsmogo.adapters.AdsMogoInterstitialCustomEventPlatformAdapter;

import java.util.TimerTask;

public final class InterstitialTimeoutTask extends TimerTask {
    private AdsMogoInterstitialCustomEventPlatformAdapter adapter;

    public InterstitialTimeoutTask(AdsMogoInterstitialCustomEventPlatformAdapter adsMogoInterstitialCustomEventPlatformAdapter) {
        this.adapter = adsMogoInterstitialCustomEventPlatformAdapter;
    }

    /**
     * A TimerTask runs on its Timer's background thread, not on the UI thread.
     */
    public final void run() {
        AdsMogoInterstitialCustomEventPlatformAdapter.timeOut(this.adapter);
    }
}

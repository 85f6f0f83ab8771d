/*
 * Runnable that calls the adapter's static buildPage, so the page build can be posted to a handler
 * or thread.
 */
package app.ads;

import com.adsmogo.adapters.api.AdsMogoS2sInterstitialAdapter;

public final class S2sInterstitialBuildTask implements Runnable {
    private AdsMogoS2sInterstitialAdapter adapter;

    /**
     * The byte argument is ignored; it only distinguishes this public constructor from the private
     * one.
     */
    public S2sInterstitialBuildTask(AdsMogoS2sInterstitialAdapter adsMogoS2sInterstitialAdapter, byte b) {
        this(adsMogoS2sInterstitialAdapter);
    }

    private S2sInterstitialBuildTask(AdsMogoS2sInterstitialAdapter adsMogoS2sInterstitialAdapter) {
        this.adapter = adsMogoS2sInterstitialAdapter;
    }

    public final void run() {
        AdsMogoS2sInterstitialAdapter.buildPage(this.adapter);
    }
}

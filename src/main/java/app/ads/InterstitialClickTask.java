/*
 * Runnable posted by BaiduInterstitialListener on a click. It records the click, with the
 * adapter's ration, on the interstitial core if that core is still reachable.
 */
package app.ads;

import com.adsmogo.interstitial.AdsMogoInterstitialCore;

final class InterstitialClickTask implements Runnable {
    final BaiduInterstitialListener listener;

    InterstitialClickTask(BaiduInterstitialListener baiduInterstitialListener) {
        this.listener = baiduInterstitialListener;
    }

    public final void run() {
        AdsMogoInterstitialCore adsMogoInterstitialCore;
        // The core is held through a reference whose get may return null, so both the reference
        // and its target are checked. Either being null skips the count.
        if (this.listener.adapter.adsMogoInterstitialCoreReference != null
                && (adsMogoInterstitialCore = (AdsMogoInterstitialCore) this.listener.adapter.adsMogoInterstitialCoreReference.get()) != null) {
            adsMogoInterstitialCore.countClick(this.listener.adapter.getRation());
        }
    }
}

/*
 * Relays the interstitial SDK's callbacks to the adapter it was built with. Readiness, failure and
 * dismissal go straight to the adapter's send methods. A click is posted as an
 * InterstitialClickTask to the adapter's handler, so the click is counted on that handler's
 * thread. Presenting is only logged.
 */
package app.ads;

import com.adsmogo.adapters.sdk.BaiduInterstitialAdapter;
import com.adsmogo.util.L;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

public final class BaiduInterstitialListener implements InterstitialAdListener {
    final BaiduInterstitialAdapter adapter;

    public BaiduInterstitialListener(BaiduInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    public void onAdClick(InterstitialAd interstitialAd) {
        L.i("AdsMOGO SDK", "baidu InterstitialAd onAdClick");
        // Without a handler the click is logged but never counted.
        if (this.adapter.handler != null) {
            this.adapter.handler.post(new InterstitialClickTask(this));
        }
    }

    public void onAdDismissed() {
        L.i("AdsMOGO SDK", "baidu InterstitialAd onAdDismissed");
        this.adapter.sendInterstitialCloseed(false);
    }

    public void onAdFailed(String str) {
        L.e("AdsMOGO SDK", "baidu InterstitialAd onAdFailed :" + str);
        // The error text is only logged; the adapter just receives an unsuccessful request result.
        this.adapter.sendInterstitialRequestResult(false);
    }

    public void onAdPresent() {
        L.d_developer("AdsMOGO SDK", "baidu InterstitialAd onAdPresent");
    }

    public void onAdReady() {
        this.adapter.sendReadyed();
    }
}

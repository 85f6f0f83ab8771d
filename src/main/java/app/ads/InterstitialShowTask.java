/*
 * Runnable that shows a loaded ad through its adapter. The choice depends on the ad type in the
 * config center of the core's interstitial: type 128 calls showInterstitialAd, and any other type
 * calls startVideo.
 */
package app.ads;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.interstitial.AdsMogoInterstitialCore;

public final class InterstitialShowTask implements Runnable {
	private AdsMogoInterstitialCore core;
	private final AdsMogoAdapter adapter;

	public InterstitialShowTask(final AdsMogoInterstitialCore core,
			AdsMogoAdapter adapter) {
		this.core = core;
		this.adapter = adapter;
	}

	public final void run() {
		if (AdsMogoInterstitialCore.getInterstitial(core).getAdsMogoConfigCenter()
				.getAdType() == 128) {
			adapter.showInterstitialAd();
		} else {
			adapter.startVideo();
		}
	}
}

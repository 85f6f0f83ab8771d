package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigSource;
import com.adsmogo.interstitial.AdsMogoInterstitial;

final class InterstitialFetchTask implements Runnable {
	private AdsMogoInterstitial interstitial;

	/**
	 * Holds the interstitial, so each run refreshes that same object's config.
	 */
	InterstitialFetchTask(AdsMogoInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	public final void run() {

		// Each run builds a new config source for the interstitial and refreshes its config.
		new AdsMogoConfigSource(this.interstitial).refreshConfig();
	}
}

package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.b_2;
import com.adsmogo.interstitial.AdsMogoInterstitial;

final class InterstitialFetchTask implements Runnable {
	private AdsMogoInterstitial interstitial;

	InterstitialFetchTask(AdsMogoInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	public final void run() {

		// Each run builds a new b_2 for the interstitial and calls a() on it.
		new b_2(this.interstitial).a();
	}
}

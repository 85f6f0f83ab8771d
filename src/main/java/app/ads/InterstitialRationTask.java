/*
 * Runnable that, when run, calls the static AdsMogoInterstitialCore.request with the core and the
 * ration captured at construction.
 */
package app.ads;

import com.adsmogo.interstitial.AdsMogoInterstitialCore;
import com.adsmogo.model.obj.Ration;

public final class InterstitialRationTask implements Runnable {
	private AdsMogoInterstitialCore core;
	private Ration ration;

	public InterstitialRationTask(final AdsMogoInterstitialCore core,
			final Ration ration) {
		this.core = core;
		this.ration = ration;
	}

	public final void run() {
		AdsMogoInterstitialCore.request(core, ration);
	}
}

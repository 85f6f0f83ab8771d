package app.ads;

import com.adsmogo.controller.audiance.AudienceReport;
import com.adsmogo.interstitial.AdsMogoInterstitial;

public final class InterstitialAudienceTask implements Runnable {

	private AdsMogoInterstitial interstitial;
	
	/**
	 * Holds the interstitial, so each run reports on this same object.
	 */
	public InterstitialAudienceTask(AdsMogoInterstitial adsMogoInterstitial) {
		this.interstitial = adsMogoInterstitial;
	}
	
	@Override
	public final void run() {
		// A new report is built around the interstitial on every run; nothing carries over between
		// runs.
		new AudienceReport(interstitial).send();
	}
}

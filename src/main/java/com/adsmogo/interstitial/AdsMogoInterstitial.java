package com.adsmogo.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.InterstitialInfoTask;
import app.ads.InterstitialAudienceTask;

/**
 * An interstitial of an app key: full screen (adType 1) or video (adType 3, shown in the container).
 * It fetches its config at once and pre-loads an ad; interstitialShow shows it.
 */
public class AdsMogoInterstitial extends AdsMogoAdHost {
	private AdsMogoInterstitialListener listener;
	private AdsMogoInterstitialCore core;
	private boolean showWhenReady;

	public AdsMogoInterstitial(Activity activity, String appid, int adType, ViewGroup container) {
		super(activity);
		scheduler.a(new InterstitialInfoTask(this, this, appid, true, adType, container));
	}

	public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
		this.listener = listener;
	}

	public AdsMogoInterstitialListener getAdsMogoInterstitialListener() {
		return listener;
	}

	/** Shows the pre-loaded ad; with wait, an ad that is still loading is shown once it is ready. */
	public void interstitialShow(boolean wait) {
		AdsMogoInterstitialCore c;
		synchronized (this) {
			c = core;
			// A waiting show is remembered only while no core exists; a later show without wait
			// clears it.
			showWhenReady = c == null && wait;
		}
		// show is called outside the lock.
		if (c != null)
			c.show(wait);
	}

	/** Closes the ad that is shown. */
	public void closeAdsMogoInterstitial() {
		AdsMogoInterstitialCore c = core;
		if (c != null)
			c.close();
	}

	/** Ends the interstitial and its jobs. */
	public void destroy() {
		// If no core has been made yet, only the scheduler is touched.
		AdsMogoInterstitialCore c = core;
		if (c != null)
			c.stop();
		scheduler.b();
	}

	public AdsMogoInterstitialCore getCore() {
		return core;
	}

	@Override
	public void isReadyLoadAd() {
		synchronized (this) {
			// A second config arrival is ignored, so at most one core is built.
			if (core != null)
				return;
			core = new AdsMogoInterstitialCore(this);
		}
		scheduler.a(new InterstitialAudienceTask(this));
		// A show that was waiting since before the core existed happens now, before the preload.
		if (showWhenReady)
			core.show(true);
		AdsMogoInterstitialCore.preload(core, 0);
	}

	@Override
	public void isSplashNotGetInfo() {
	}
}

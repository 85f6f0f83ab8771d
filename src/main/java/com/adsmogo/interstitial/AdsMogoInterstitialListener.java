package com.adsmogo.interstitial;

import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

/** What the app hears from its interstitial (AdsMogoInterstitial.setAdsMogoInterstitialListener). */
public interface AdsMogoInterstitialListener {
	View onInterstitialGetView();

	boolean onInterstitialStaleDated(String adName);

	/**
	 * isDone is the flag the closing adapter passes on.
	 */
	void onInterstitialCloseAd(boolean isDone);

	/** True when the app handles the close button itself. */
	boolean onInterstitialClickCloseButton();

	/**
	 * Called with the ration's name each time a click is counted.
	 */
	void onInterstitialClickAd(String adName);

	void onInterstitialRealClickAd(String adName);

	/**
	 * Called when the show is posted, before the ad appears.
	 */
	void onShowInterstitialScreen(String adName);

	/** The app's adapter class for a custom-event platform, or null. */
	Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform);
}

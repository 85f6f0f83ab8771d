package com.adsmogo.splash;

/** What the app hears from its splash ad (on the main thread). */
public interface AdsMogoSplashListener {
	/** A splash ad is shown. */
	void onSplashSucceed();

	/** No splash ad could be had: the app goes on. */
	void onSplashError();

	/**
	 * The user clicked the splash ad, after countClick has sent its count.
	 */
	void onSplashClickAd();

	/** The splash ad has ended (or was skipped): the app goes on. */
	void onSplashClose();
}

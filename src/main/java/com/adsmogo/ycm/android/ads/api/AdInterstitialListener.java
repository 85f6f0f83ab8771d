package com.adsmogo.ycm.android.ads.api;

/** Told what happens to an AdInterstitial. */
public interface AdInterstitialListener {
	/**
	 * After this, the controller has a dialog and show() can display it.
	 */
	void onReceivedItstAd();

	void onFailedToReceiveItstAd();

	void onDisplayItst();

	void onClickItst();

	void onCloseItst();
}

package com.baidu.mobads;

/** Stand-in for the second ad network's interstitial callbacks (com.baidu.mobads SDK). */
public interface InterstitialAdListener {
	void onAdClick(InterstitialAd ad);

	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdPresent();

	void onAdReady();
}

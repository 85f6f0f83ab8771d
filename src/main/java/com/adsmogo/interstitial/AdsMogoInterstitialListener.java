package com.adsmogo.interstitial;

import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

/**
 * What the app is told of its interstitial ad.
 */
public interface AdsMogoInterstitialListener {
	View onInterstitialGetView();

	boolean onInterstitialStaleDated(String platform);

	void onInterstitialCloseAd(boolean closedByUser);

	boolean onInterstitialClickCloseButton();

	void onInterstitialClickAd(String platform);

	void onInterstitialRealClickAd(String platform);

	void onShowInterstitialScreen(String platform);

	Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform);
}

package com.adsmogo.ycm.android.ads.api;

/** Told what happens to a banner AdView. */
public interface AdViewListener {
	void onReceiveAd(AdView adView);

	void onFailedToReceiveAd(AdView adView);

	void onClickBanner(AdView adView);
}

package com.adsmogo.ycm.android.ads.conListener;

/** The banner controller's results. */
public interface AdBannerControllerListener {
	void onBannerFailedToReceiveAd();

	void onBannerReceived();

	void onClickBanner();
}

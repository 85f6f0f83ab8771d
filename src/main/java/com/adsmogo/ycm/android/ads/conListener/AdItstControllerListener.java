package com.adsmogo.ycm.android.ads.conListener;

/** The interstitial controller's results. */
public interface AdItstControllerListener {
	void onClickItst();

	void onCloseItst();

	void onDisplayItst();

	void onFailedToReceiveItstAd();

	void onReceivedItstAd();
}

package com.adsmogo.ycm.android.ads.conListener;

/** Told when the interstitial dialog closes. */
public interface AdItstLaunchListener {
	void itstClose();
}

package com.adsmogo.ycm.android.ads.conListener;

/** Tracks the interstitial's display. */
public interface AdItstTrackListener {
	/**
	 * The interstitial controller's implementation sends track code 34 through SendTrack.
	 */
	void onItstShow();
}

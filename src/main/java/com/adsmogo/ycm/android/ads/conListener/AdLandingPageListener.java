package com.adsmogo.ycm.android.ads.conListener;

/** Told by the landing page (com.adsmogo.adview.AdsMogoWebView) when it opens and closes. */
public interface AdLandingPageListener {
	/**
	 * The base controller's default sends track code 34 on open; closing sends nothing.
	 */
	void onLandingPageOpen();

	void onLandingPageClose();
}

package com.adsmogo.ycm.android.ads.conListener;

/** Pauses and resumes the banner's refresh while a landing page, expand, video or resize is open. */
public interface AdBannerLaunchListener {
	/**
	 * AdBannerController.resume() posts a refresh only while none of its pause flags is set.
	 */
	void bannerExpandPause();

	void bannerExpandResume();

	void bannerLandingPagePause();

	void bannerLandingPageResume();

	void bannerPlayVideoPause();

	void bannerPlayVideoResume();

	void bannerResizePause();

	void bannerResizeResume();
}

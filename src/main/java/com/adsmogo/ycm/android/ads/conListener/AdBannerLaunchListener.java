package com.adsmogo.ycm.android.ads.conListener;

/** Pauses ("Parse") and resumes the banner's refresh while a landing page, expand, video or resize is open. */
public interface AdBannerLaunchListener {
	void bannerExpandParse();

	void bannerExpandResume();

	void bannerLandingPageParse();

	void bannerLandingPageResume();

	void bannerPlayVideoParse();

	void bannerPlayVideoResume();

	void bannerResizeParse();

	void bannerResizeResume();
}

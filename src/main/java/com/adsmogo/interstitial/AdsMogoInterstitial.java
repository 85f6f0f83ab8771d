package com.adsmogo.interstitial;

import android.app.Activity;

/**
 * One interstitial ad of an app key. Minimal form: it tells its listener when it is shown and closed;
 * the interstitial area gives it the ad itself.
 */
public class AdsMogoInterstitial {
	public final Activity activity;
	public final String appKey;
	public AdsMogoInterstitialListener listener;
	public boolean showing;

	public AdsMogoInterstitial(Activity activity, String appKey) {
		this.activity = activity;
		this.appKey = appKey;
	}

	public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
		this.listener = listener;
	}

	public void interstitialShow(boolean show) {
		if (!show || showing)
			return;
		showing = true;
		if (listener != null)
			listener.onShowInterstitialScreen(appKey);
	}

	public void closeAdsMogoInterstitial() {
		if (!showing)
			return;
		showing = false;
		if (listener != null)
			listener.onInterstitialCloseAd(false);
	}
}

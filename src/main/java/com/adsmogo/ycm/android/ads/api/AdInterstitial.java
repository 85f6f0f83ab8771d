package com.adsmogo.ycm.android.ads.api;

import android.app.Activity;

import com.adsmogo.ycm.android.ads.common.AdManager;
import com.adsmogo.ycm.android.ads.controller.AdItstController;

/**
 * The interstitial: loadAd() requests an ad, showAd() shows it full screen once it is received.
 * <pre>
 * AdInterstitial itst = new AdInterstitial(activity, "appid");
 * itst.setAdInterstitialListener(listener); // onReceivedItstAd: itst.showAd()
 * itst.loadAd();
 * </pre>
 */
public class AdInterstitial {
	/**
	 * Null until setAdInterstitialListener is called.
	 */
	public AdInterstitialListener mItstListener;
	private final AdItstController controller;

	public AdInterstitial(Activity activity, String appId) {
		// AdManager is set up with the app id before the controller is made.
		AdManager.init(activity, appId);
		controller = new AdItstController(activity, this);
	}

	public void setAdInterstitialListener(AdInterstitialListener listener) {
		mItstListener = listener;
	}

	public void loadAd() {
		controller.load();
	}

	/** Shows the received ad; false when none is ready. */
	public boolean showAd() {
		// Call it after onReceivedItstAd. Before that it returns false.
		return controller.show();
	}

	public void destroy() {
		// Only stops the controller.
		controller.stop();
	}
}

package com.adsmogo.interstitial;

import android.app.Activity;

/**
 * Holds the app's default interstitial, made from the key and activity set beforehand.
 */
public class AdsMogoInterstitialManager {
	private static AdsMogoInterstitialManager instance;
	static String defaultAppKey;
	static Activity initActivity;
	private AdsMogoInterstitial defaultInterstitial;

	public static void setDefaultInitAppKey(String appKey) {
		defaultAppKey = appKey;
	}

	public static void setInitActivity(Activity activity) {
		initActivity = activity;
	}

	public static synchronized AdsMogoInterstitialManager shareInstance() {
		if (instance == null)
			instance = new AdsMogoInterstitialManager();
		return instance;
	}

	public AdsMogoInterstitial defaultInterstitial() {
		if (defaultInterstitial == null && defaultAppKey != null && initActivity != null)
			defaultInterstitial = new AdsMogoInterstitial(initActivity, defaultAppKey);
		return defaultInterstitial;
	}

	public void removeDefaultInterstitialInstance() {
		if (defaultInterstitial != null)
			defaultInterstitial.closeAdsMogoInterstitial();
		defaultInterstitial = null;
	}
}

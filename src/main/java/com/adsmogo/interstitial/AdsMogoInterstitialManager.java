package com.adsmogo.interstitial;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the app's default full-screen interstitial: setDefaultInitAppKey and setInitActivity first,
 * then shareInstance().defaultInterstitial() creates it (which starts its config and pre-load).
 */
public class AdsMogoInterstitialManager {
	private static String defaultAppKey;
	/**
	 * Held weakly so the manager does not keep the activity alive; once collected, no interstitial
	 * is created.
	 */
	private static WeakReference<Activity> initActivity;
	private static AdsMogoInterstitialManager instance;
	private AdsMogoInterstitial defaultInterstitial;

	public static void setDefaultInitAppKey(String appKey) {
		defaultAppKey = appKey;
	}

	public static void setInitActivity(Activity activity) {
		initActivity = new WeakReference<Activity>(activity);
	}

	public static synchronized AdsMogoInterstitialManager shareInstance() {
		if (instance == null)
			instance = new AdsMogoInterstitialManager();
		return instance;
	}

	/** The default interstitial, created on first use; null before the key and activity are set. */
	public synchronized AdsMogoInterstitial defaultInterstitial() {
		Activity activity = initActivity == null ? null : initActivity.get();
		// Created once only; later key or activity changes do not affect an existing one.
		if (defaultInterstitial == null && defaultAppKey != null && activity != null)
			defaultInterstitial = new AdsMogoInterstitial(activity, defaultAppKey, 1, null);
		return defaultInterstitial;
	}

	/** Ends and forgets the default interstitial. */
	public synchronized void removeDefaultInterstitialInstance() {
		if (defaultInterstitial != null)
			defaultInterstitial.destroy();
		// After this the next defaultInterstitial() builds a new one if the key and activity are
		// still there.
		defaultInterstitial = null;
	}
}

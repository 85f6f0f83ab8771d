package com.adsmogo.interstitial;

import com.adsmogo.adapters.AdsMogoAdapter;

import java.util.HashMap;

/**
 * Registry of the interstitial adapters whose landing or video page is open in AdsMogoWebView, under
 * the key the page gets as its extra "sendClickSingleton" (com.adsmogo.controller.ClickRegistry is the banner twin).
 */
public final class InterstitialAdapterRegistry {
	/**
	 * Null until init(); getAdapters() before it returns null.
	 */
	private static HashMap<String, AdsMogoAdapter> adapters;

	private InterstitialAdapterRegistry() {
	}

	/** Makes sure the registry exists. */
	public static synchronized void init() {
		if (adapters == null)
			adapters = new HashMap<String, AdsMogoAdapter>();
	}

	public static synchronized HashMap<String, AdsMogoAdapter> getAdapters() {
		// The live map is returned; access through it is outside this class's lock.
		return adapters;
	}
}

package com.adsmogo.controller;

import com.adsmogo.adapters.AdsMogoAdapter;

import java.util.HashMap;

/**
 * The banner's click registry: an adapter is put under a key before its landing page opens in
 * AdsMogoWebView (extra "sendClickSingleton"), which counts the click through it.
 */
public final class ClickRegistry {
	/**
	 * Created on first use under the class lock.
	 */
	private static HashMap<String, AdsMogoAdapter> registry;

	public static synchronized void init() {
		if (registry == null)
			registry = new HashMap<String, AdsMogoAdapter>();
	}

	/**
	 * Returns the shared map itself, so callers must coordinate their own access to it.
	 */
	public static synchronized HashMap<String, AdsMogoAdapter> getAdapters() {
		init();
		return registry;
	}
}

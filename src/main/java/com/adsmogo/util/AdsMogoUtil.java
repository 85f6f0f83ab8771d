package com.adsmogo.util;

/** Process-wide switches of the SDK. */
public final class AdsMogoUtil {
	/** Splash: the config is handled one second after it arrives. */
	public static boolean a = true;
	/** A cached config is in use while a background refresh may run (cleared by its timer). */
	public static boolean b = false;

	/**
	 * Only static switches live here, and the private constructor blocks instances.
	 */
	private AdsMogoUtil() {
	}
}

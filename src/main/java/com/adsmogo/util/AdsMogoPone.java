package com.adsmogo.util;

/** The phone id the SDK's own API requests name (empty when the app sets none). */
public final class AdsMogoPone {
	/**
	 * Public and mutable: the app assigns it before any request is built.
	 */
	public static String PONE_NUM = "";

	private AdsMogoPone() {
	}
}

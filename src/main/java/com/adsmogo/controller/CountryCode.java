/*
 * Returns the lower-cased country of the context's first configured locale, or of the default
 * locale when context is null. An empty country gives "cn".
 */
package com.adsmogo.controller;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/** The device's country code, lower case ("cn" when unknown). */
public final class CountryCode {
	public static String get(Context context) {
		Locale locale = context == null ? Locale.getDefault()
				: context.getResources().getConfiguration().getLocales().get(0);
		String country = locale.getCountry();
		// Locale.US keeps lower-casing free of locale-specific rules.
		return TextUtils.isEmpty(country) ? "cn" : country.toLowerCase(Locale.US);
	}
}

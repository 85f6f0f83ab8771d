/*
 * Fills the report's fields into the URL path and GETs it, logging the status code.
 */
package com.adsmogo.interstitial;

import android.content.Context;
import android.provider.Settings;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

/** Sends an interstitial count report (GET; the status is only logged). */
public class AdsMogoInterstitialCountService {
	/**
	 * Placeholders in order: kind, appid, nid, type (%d), adType (%d), countryCode, device id.
	 */
	static final String URL = "http://count.mogoitst.example/itst/%s/%s/%s/%d/%d/%s/%s";

	public void a(AdsMogoInterstitialCount count, Context context) {
		// A device with no ANDROID_ID reports "0" in the last path segment.
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String url = String.format(URL, count.kind, count.appid, count.nid, count.type, count.adType,
				count.countryCode, device == null ? "0" : device);
		L.d("AdsMOGO SDK", "interstitial count " + url + " : "
				+ new AdsMogoNetWorkHelper().getStatusCodeByGetType(url));
	}
}

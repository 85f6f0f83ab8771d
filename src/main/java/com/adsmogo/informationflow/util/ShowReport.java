/*
 * Builds the show-report URL from a randomly chosen domain, the app id, the ad id, the network
 * values and the device id, then GETs it.
 */
package com.adsmogo.informationflow.util;

import android.content.Context;

import com.adsmogo.informationflow.AdsMogoInformationFlow;

import java.net.URLEncoder;
import java.util.Random;

/** Sends the information-flow show report of an ad. */
public final class ShowReport {
	/** GET http://cfg.{domain}/adshow/315/{appid}/{adid}/{nettype}/{network}/{device}; the answer is only logged. */
	public void send(Context context, String appid, String adid, int nettype, String network) {
		try {
			// The random index ranges over the list, so a one-entry list always yields that entry.
			String domain = AdsMogoRequestDomain.getDomains().get(new Random().nextInt(AdsMogoRequestDomain.getDomains().size()));
			String url = "http://cfg." + AdsMogoRequestDomain.getName() + domain + "/adshow/315/" + appid + "/"
					+ URLEncoder.encode(adid, "UTF-8") + "/" + nettype + "/" + network + "/" + DeviceId.get(context);
			L.d("AdsMOGO SDK", "information flow report " + url + " : " + AdsMogoInformationFlow.httpGet(null, url));
		} catch (Exception e) {
			// Encoding or network errors are logged only; the caller never learns of them.
			L.e("AdsMOGO SDK", "information flow report failed: " + e);
		}
	}
}

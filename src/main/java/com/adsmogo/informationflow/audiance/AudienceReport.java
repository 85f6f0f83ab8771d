/*
 * Adds the app package, device model, OS release and device id as query parameters to the ad's
 * URL, GETs it, and logs the answer.
 */
package com.adsmogo.informationflow.audiance;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;

import com.adsmogo.informationflow.AdsMogoInformationFlow;
import com.adsmogo.informationflow.util.L;
import com.adsmogo.informationflow.util.DeviceId;


/** The audience report of an information-flow ad: the device that showed it, sent to the ad's url. */
public final class AudienceReport {
	private final Activity activity;
	private final String url;

	public AudienceReport(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void send() {
		try {
			// appendQueryParameter encodes each value and keeps any query the URL already has.
			String full = Uri.parse(url).buildUpon().appendQueryParameter("pkg", activity.getPackageName())
					.appendQueryParameter("model", Build.MODEL).appendQueryParameter("os", Build.VERSION.RELEASE)
					.appendQueryParameter("uuid", DeviceId.get(activity)).build().toString();
			// httpGet never uses its first argument and returns "" on any failure, so a failed
			// request logs an empty answer.
			L.d("AdsMOGO SDK", "information flow audience " + full + " : " + AdsMogoInformationFlow.httpGet(null, full));
		} catch (Exception e) {
			// A null url makes parsing throw, and that lands here; nothing reaches the caller.
			L.e("AdsMOGO SDK", "information flow audience failed: " + e);
		}
	}
}

/*
 * Sends one GET to the audience URL per app key per process, carrying the package, SDK level,
 * device model, network type and country. SENT records the key before the request is made, so a
 * failed request is not tried again for that key.
 */
package com.adsmogo.controller.audiance;

import android.app.Activity;
import android.os.Build;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

/** The audience report: which device and app show ads of an app key, once per key and process. */
public class AudienceReport {
	public static String URL = "http://count.adsmogo.example/audience";
	private static final Set<String> SENT = new HashSet<String>();
	private final AdsMogoConfigInterface host;

	public AudienceReport(AdsMogoConfigInterface host) {
		this.host = host;
	}

	public void send() {
		AdsMogoConfigCenter cc = host == null ? null : host.getAdsMogoConfigCenter();
		// Assumes getActivityReference() is non-null whenever host is.
		Activity activity = host == null ? null : host.getActivityReference().get();
		if (cc == null || activity == null)
			return;
		// SENT is static and shared by threads. add returns false for a key already present, which
		// ends the call.
		synchronized (SENT) {
			if (!SENT.add(cc.getAppid()))
				return;
		}
		try {
			String url = URL + "?appid=" + URLEncoder.encode(cc.getAppid(), "UTF-8") + "&adtype=" + cc.getAdType()
					+ "&pkg=" + URLEncoder.encode(activity.getPackageName(), "UTF-8") + "&os=android&osv="
					+ Build.VERSION.SDK_INT + "&model=" + URLEncoder.encode(String.valueOf(Build.MODEL), "UTF-8")
					+ "&net=" + GetUserInfo.getNetworkType(activity) + "&country=" + cc.getCountryCode();
			// The status code is only logged, and is -1 when no answer came.
			L.i("AdsMOGO SDK", "audience: " + new AdsMogoNetWorkHelper().getStatusCodeByGetType(url));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "audience", e);
		}
	}
}

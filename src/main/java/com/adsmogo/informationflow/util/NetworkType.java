package com.adsmogo.informationflow.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The kind of network the device is on, for the reports. */
public final class NetworkType {
	private NetworkType() {
	}

	/** "wifi", "mobile" or "none". */
	public static String get(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that is known but not connected counts as "none".
		if (info == null || !info.isConnected())
			return "none";
		// Any type but wifi, ethernet included, is reported as "mobile".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}

/*
 * Reports whether an active network is connected; a null manager, no active network or any
 * exception yields false.
 */
package com.adsmogo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network check. */
public final class NetworkChecker {
	/** True when the device has a connected network. */
	public static boolean isConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			// A network that is connecting but not yet connected counts as false.
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}
}

package com.adsmogo.ycm.android.ads.util;

import android.util.Log;

/** The sub-SDK's log. */
public final class LogUtil {
	private static final String TAG = "ycm";

	private LogUtil() {
	}

	public static void addLog(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void addErrorLog(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}

/*
 * Routes the information-flow code's debug, info and error logging through android.util.Log.
 */
package com.adsmogo.informationflow.util;

import android.util.Log;

/** The information-flow SDK's log. */
public final class L {
	private L() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}

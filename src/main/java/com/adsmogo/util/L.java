/*
 * Thin wrappers over android.util.Log. Every level writes unconditionally except d_developer,
 * which writes only while the static debug flag is true; flipping that flag at runtime affects
 * later calls.
 */
package com.adsmogo.util;

import android.util.Log;

/** The SDK's log. */
public final class L {
	/** Developer messages are written only when this is set. */
	public static boolean debug = false;

	private L() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d_developer(String tag, String msg) {
		if (debug)
			Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}

package com.adsmogo.util;

import android.content.Context;
import android.os.Build;

import app.ads.ErrorToastThread;

import com.adsmogo.controller.AdsMogoNetWorkHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash capture, switched on by the config's "cl": an uncaught exception is shown in a toast and
 * reported to the count server, then handed to the handler that was there before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** Where crash reports go. */
	public static String URL = "http://count.adsmogo.example/crash";
	/**
	 * Kept for the toast, which reads it through context(handler).
	 */
	private final Context context;
	private final String appid;
	private final Thread.UncaughtExceptionHandler previous;

	private CrashHandler(Context context, String appid, Thread.UncaughtExceptionHandler previous) {
		this.context = context;
		this.appid = appid;
		this.previous = previous;
	}

	/** Installs the crash capture for an app key (once). */
	public static void install(Context context, String appid) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Installing twice keeps one handler, so a crash is reported once. If another handler
		// wraps this one, a second one is installed.
		if (current instanceof CrashHandler)
			return;
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, appid, current));
	}

	public static Context context(CrashHandler handler) {
		return handler.context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// The toast runs on its own thread. The report is sent on the crashing thread itself.
			new ErrorToastThread(this).start();
			StringWriter trace = new StringWriter();
			ex.printStackTrace(new PrintWriter(trace));
			new AdsMogoNetWorkHelper(5000).getStatusCodeByPostType(URL + "?appid=" + appid + "&os=" + Build.VERSION.SDK_INT,
					trace.toString());
		} catch (Throwable t) {
			// the report is best effort
		}
		// With no previous handler, nothing more is done here.
		if (previous != null)
			previous.uncaughtException(thread, ex);
	}
}

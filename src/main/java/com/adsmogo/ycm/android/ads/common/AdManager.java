package com.adsmogo.ycm.android.ads.common;

import android.content.Context;
import android.os.Build;

import com.adsmogo.ycm.android.ads.base.LbsThread;

import app.ads.SpeedTestConfigListener;

/** The sub-SDK's settings: server, app id, user agent; loads the config and reports the location once per process. */
public final class AdManager {
	/** The ad server (answered by the stand-in server here). */
	public static final String SERVER = "http://ycm.example/ycm/";
	public static final String SDK_VERSION = "1.0";
	private static String appId = "";
	private static boolean configLoaded;

	private AdManager() {
	}

	public static synchronized void init(Context context, String id) {
		// A null id becomes "", so URL encoding of the app id never receives null.
		appId = id == null ? "" : id;
		// The check runs under the class lock, so concurrent first inits start the config job and
		// the location thread only once.
		if (!configLoaded) {
			configLoaded = true;
			// The listener and the location thread get the application context. ConfigLoader holds
			// the passed context until its job ends.
			AdAsyncWorker.doAsyncJob(new ConfigLoader(context), new SpeedTestConfigListener(context.getApplicationContext()));
			new LbsThread(context.getApplicationContext()).start();
		}
	}

	public static String getAppId() {
		return appId;
	}

	public static String getPhoneUA() {
		return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") ycm/" + SDK_VERSION;
	}
}

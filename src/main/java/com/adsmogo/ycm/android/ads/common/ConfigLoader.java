package com.adsmogo.ycm.android.ads.common;

import android.content.Context;

import com.adsmogo.ycm.android.ads.util.HttpUtil;
import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.util.Utils;

import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

/** Fetches the sub-SDK's config from the server; the result is a Config, or null on failure. */
public final class ConfigLoader implements AdAsyncWorker.AsyncJob {
	private final Context context;

	public ConfigLoader(Context context) {
		this.context = context;
	}

	public static final class Config {
		private final boolean doTest;
		private final String testUrl;

		Config(JSONObject json) {
			doTest = json.optBoolean("dotest", false);
			// The testurl may be null. SpeedTester then throws in URLEncoder.encode and only logs
			// it.
			testUrl = json.optString("testurl", null);
		}

		/** Whether this client times the test URL and reports it. */
		public boolean isDoTest() {
			return doTest;
		}

		public String getTestUrl() {
			return testUrl;
		}
	}

	public Object run() {
		InputStream in = null;
		try {
			in = HttpUtil.requestGet(AdManager.SERVER + "config?appid=" + URLEncoder.encode(AdManager.getAppId(), "UTF-8")
					+ "&pkg=" + context.getPackageName());
			// Any failure, whether network or a non-JSON body, returns null, and the listener
			// receives that null.
			return new Config(new JSONObject(Utils.convertStreamToString(in)));
		} catch (Exception e) {
			LogUtil.addErrorLog("config " + e.getMessage());
			return null;
		} finally {
			Utils.closeStream(in);
		}
	}
}

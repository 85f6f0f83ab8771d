package com.adsmogo.ycm.android.ads.common;

import android.content.Context;

import com.adsmogo.ycm.android.ads.util.HttpUtil;
import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.util.Utils;

import java.io.InputStream;
import java.net.URLEncoder;

/** Reports how long the config's test URL took to load. */
public final class SpeedTester {
	private SpeedTester() {
	}

	/**
	 * This blocks on the network, so call it off the main thread. A null config or test URL ends
	 * as a logged exception.
	 */
	public static void sendSpeedTestReport(Context context, long ms, ConfigLoader.Config config) {
		InputStream in = null;
		try {
			in = HttpUtil.requestGet(AdManager.SERVER + "speed?appid=" + URLEncoder.encode(AdManager.getAppId(), "UTF-8")
					+ "&ms=" + ms + "&url=" + URLEncoder.encode(config.getTestUrl(), "UTF-8"));
			Utils.convertStreamToString(in);
		} catch (Exception e) {
			LogUtil.addErrorLog("speed report " + e.getMessage());
		} finally {
			Utils.closeStream(in);
		}
	}
}

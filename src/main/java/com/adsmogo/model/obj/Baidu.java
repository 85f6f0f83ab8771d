package com.adsmogo.model.obj;

import org.json.JSONObject;

/** An interstitial ad of the BaiDu API network: its page, click action and click-log URL. */
public final class Baidu {
	private final int act;
	private final String appName, html, clklogurl;

	/**
	 * Missing fields read as 0 and "", never null.
	 */
	public Baidu(JSONObject o) {
		act = o.optInt("act");
		appName = o.optString("appname");
		html = o.optString("html");
		clklogurl = o.optString("clklogurl");
	}

	/** 0 no action, 1 open the landing page, 2 download the app. */
	public int getAct() {
		return act;
	}

	public String getAppName() {
		return appName;
	}

	public String getHtml() {
		return html;
	}

	public String getClklogurl() {
		return clklogurl;
	}
}

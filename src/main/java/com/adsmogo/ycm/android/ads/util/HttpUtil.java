package com.adsmogo.ycm.android.ads.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP GET for the sub-SDK. */
public final class HttpUtil {
	private HttpUtil() {
	}

	/** The body of a GET, or an IOException on any status other than 200. */
	public static InputStream requestGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		if (conn.getResponseCode() != 200) {
			conn.disconnect();
			throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
		}
		return conn.getInputStream();
	}
}

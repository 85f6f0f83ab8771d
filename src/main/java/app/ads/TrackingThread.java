package app.ads;

import com.adsmogo.adview.SplashAdView;
import com.adsmogo.util.L;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Calls a splash ad's tracker URLs (impression or click) one after the other; the answers are ignored. */
public final class TrackingThread extends Thread {
	private final List<String> urls;

	public TrackingThread(SplashAdView splash, List<String> urls) {
		// The list is copied, so later changes to the caller's list do not reach the thread.
		// splash is not kept.
		this.urls = new ArrayList<String>(urls);
	}

	@Override
	public final void run() {
		for (String url : urls) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
				con.setConnectTimeout(30000);
				con.setReadTimeout(30000);
				// getResponseCode sends the request. A failure only skips that URL, and the rest
				// are still called.
				L.d("AdsMOGO SDK", "splash track " + url + " : " + con.getResponseCode());
				con.disconnect();
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "splash track failed: " + e);
			}
		}
	}
}

/*
 * Wraps one call of the adapter's a method with the URL stored at construction, so it can be
 * queued or run later as a Runnable.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;

public final class InterstitialTrackRunnable implements Runnable {
	private PublicCustomInterstitialAdapter adapter;
	private String url;

	public InterstitialTrackRunnable(PublicCustomInterstitialAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void run() {
		adapter.a(this.url);
	}

}

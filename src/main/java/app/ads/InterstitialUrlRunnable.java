/*
 * Defers one call of the adapter's b method with the URL given at construction, for use wherever a
 * Runnable is accepted.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;

public final class InterstitialUrlRunnable implements Runnable {

	private PublicCustomInterstitialAdapter adapter;
	private String url;
	public InterstitialUrlRunnable(PublicCustomInterstitialAdapter adapter,
			String url) {
		this.adapter = adapter;
		this.url = url;
	}
	@Override
	public void run() {
		adapter.b(url);
	}

}

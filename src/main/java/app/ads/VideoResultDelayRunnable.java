/*
 * Waits one second on its own thread, then looks up the adapter registered under the web view's
 * y(...) key and calls onInterstitialVideoSendResult(true) on it. Unlike the completion listener,
 * it reads the entry with get, which leaves it in place for the end and close callbacks.
 */
package app.ads;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.interstitial.InterstitialAdapterRegistry;

import java.util.HashMap;

final class VideoResultDelayRunnable implements Runnable {
	private VideoPreparedListener preparedListener;

	VideoResultDelayRunnable(VideoPreparedListener preparedListener) {
		this.preparedListener = preparedListener;
	}

	public final void run() {
		try {
			// An interrupt only cuts the wait short, and the result is still sent.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		InterstitialAdapterRegistry.init();
		HashMap<String, AdsMogoAdapter> hashMap = InterstitialAdapterRegistry.getAdapters();
		AdsMogoAdapter adapter;
		if ((hashMap != null)
				&& (hashMap.containsKey(AdsMogoWebView
						.y(this.preparedListener.webView)))
				&& ((adapter = hashMap.get(AdsMogoWebView
						.y(this.preparedListener.webView))) != null)) {
			adapter.onInterstitialVideoSendResult(true);
		}
	}
}

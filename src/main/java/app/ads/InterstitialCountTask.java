/*
 * Runnable that creates a new AdsMogoInterstitialCountService on each run and calls its a with the
 * given count and context. The core passed to the constructor is accepted but not stored.
 */
package app.ads;

import android.content.Context;

import com.adsmogo.interstitial.AdsMogoInterstitialCore;
import com.adsmogo.interstitial.AdsMogoInterstitialCount;
import com.adsmogo.interstitial.AdsMogoInterstitialCountService;

public final class InterstitialCountTask implements Runnable {
	private AdsMogoInterstitialCount count;
	private Context context;

	public InterstitialCountTask(final AdsMogoInterstitialCore intersitialCore,
			final AdsMogoInterstitialCount count, final Context context) {
		this.count = count;
		this.context = context;
	}

	public final void run() {
		new AdsMogoInterstitialCountService().a(count, context);
	}
}

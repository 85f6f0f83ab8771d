/*
 * Timer task that, on each tick, calls AdsMogoInterstitialCore.preload with the core and the
 * rotate index fixed at construction.
 */
package app.ads;

import com.adsmogo.interstitial.AdsMogoInterstitialCore;
import com.adsmogo.util.L;

import java.util.TimerTask;

public final class InterstitialRotateTask extends TimerTask {
	private AdsMogoInterstitialCore core;
	private int rotateIndex = 0;

	public InterstitialRotateTask(final AdsMogoInterstitialCore core,
			final int rotateIndex) {
		this.core = core;
		this.rotateIndex = rotateIndex;
	}

	public final void run() {
		try {
			AdsMogoInterstitialCore.preload(core, rotateIndex);
		} catch (Exception exception) {
			L.e("AdsMOGO SDK", "full or video Core RotateTimerTask err:"
					+ exception);
		}
	}
}

/*
 * Timer task that asks the splash core to request the ad at its stored rotation position.
 * Exceptions are logged and swallowed, since one escaping a TimerTask would cancel its Timer.
 */
package app.ads;

import com.adsmogo.splash.AdsMogoSplashCore;
import com.adsmogo.util.L;

import java.util.TimerTask;

public final class SplashRotateTask extends TimerTask {
	public SplashRotateTask(AdsMogoSplashCore coreObject, int position) {
		core = coreObject;
		rotation = position;
	}

	public final void run() {
		try {

			AdsMogoSplashCore.request(core, rotation);

		} catch (Exception exception) {
			L.e("AdsMOGO SDK", "solash Core RotateTimerTask err:" + exception);
		}
	}

	private AdsMogoSplashCore core;
	private int rotation;
}

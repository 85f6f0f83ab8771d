/*
 * A TimerTask that, each time it fires, calls AdsMogoCore's static a(core) for the core given at
 * construction.
 */
package app.ads;

import com.adsmogo.controller.AdsMogoCore;

import java.util.TimerTask;

public final class CoreTimerTask extends TimerTask {
	private AdsMogoCore core;

	public CoreTimerTask(AdsMogoCore core) {
		this.core = core;
	}

	public final void run() {
		AdsMogoCore.a(this.core);
	}
}

/*
 * Runnable that, when executed, calls a on the stored core with the stored ration, so the call
 * happens on whichever thread runs it.
 */
package app.ads;

import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.model.obj.Ration;

public final class RationDispatchTask implements Runnable {
	
	private AdsMogoCore core;
	private Ration ration;

	public RationDispatchTask(AdsMogoCore core, Ration ration) {
		this.core = core;
		this.ration = ration;
	}

	@Override
	public final void run() {
		core.a(ration);
	}
}

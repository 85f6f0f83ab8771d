/*
 * Timer task that sets core.g to -1 and then calls AdsMogoCore.a with the index fixed at
 * construction. Any exception is logged, not propagated.
 */
package app.ads;

import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.util.L;

import java.util.TimerTask;

/**
 * Core 的轮换定时任务
 */
public final class RotateTimerTask extends TimerTask {
	
	private AdsMogoCore core;
	
	public RotateTimerTask (AdsMogoCore core, int e) {
		this.core = core;
		index = e;
	}
	
	private int index = 0;
	
	public final void run() {
        // Set before the call, so g is -1 even when the call throws.
        core.g = -1L;
		try {
		    AdsMogoCore.a(core, index);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Core RotateTimerTask err:" + e);
		}
	}
}

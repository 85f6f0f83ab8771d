/*
 * Thread whose run asks the LbsTask for GPS, handing it a GpsCallback built on this thread.
 * lbsThread is package-visible.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.base.LbsTask;
import com.adsmogo.ycm.android.ads.base.LbsThread;

public final class LbsLocationThread extends Thread {
	LbsThread lbsThread;
	private final LbsTask task;

	public LbsLocationThread(LbsThread lbsThread, LbsTask task) {
		this.lbsThread = lbsThread;
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.getGPS(new GpsCallback(this));
	}
}

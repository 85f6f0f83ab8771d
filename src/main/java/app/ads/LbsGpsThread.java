/*
 * Thread that, when run, calls getGPS on the LbsTask with a new LbsGpsListener wrapping this
 * thread.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.base.LbsTask;
import com.adsmogo.ycm.android.ads.base.LbsThread;

public final class LbsGpsThread extends Thread {
	LbsThread lbsThread;
	private final LbsTask task;

	public LbsGpsThread(LbsThread lbsThread, LbsTask lbsTask) {

		this.lbsThread = lbsThread;
		this.task = lbsTask;
	}

	public final void run() {

		this.task.getGPS(new LbsGpsListener(this));

	}
}

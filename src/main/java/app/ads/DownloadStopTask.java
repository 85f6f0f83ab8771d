/*
 * Runnable that sets the download service's static running flag to false when executed.
 */
package app.ads;

import com.umeng.common.net.DownloadingService;

public final class DownloadStopTask implements Runnable {
	
	final DownloadingService service;

	public DownloadStopTask(DownloadingService service) {
		this.service = service;
	}

	public final void run() {
		DownloadingService.setRunning(false);
	}
}

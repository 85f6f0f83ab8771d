/*
 * Runnable that, when run, shows the stored message as a short toast built with the context
 * obtained from the download service.
 */
package app.ads;

import android.widget.Toast;

import com.umeng.common.net.DownloadingService;

public final class DownloadToastTask implements Runnable {
	
	final DownloadingService service;
	final String message;

	public DownloadToastTask(DownloadingService service, String message) {
		this.service = service;
		this.message = message;
	}

	public final void run() {
		Toast.makeText(DownloadingService.appContext(this.service), message, Toast.LENGTH_SHORT).show();
	}
}

package app.ads;

import android.widget.Toast;

import com.umeng.common.net.DownloadingService;

public final class DownloadFailedRunnable implements Runnable {
	final DownloadingService.if_ holder;

	public DownloadFailedRunnable(DownloadingService.if_ downloadHolder) {
		this.holder = downloadHolder;
	}

	/**
	 * The text comes from the umeng_common_download_failed string. A Toast needs a thread with a
	 * Looper, such as the main thread.
	 */
	public final void run() {
		Toast.makeText(this.holder.this$0, ResourceHelper.get(this.holder.___3).getString(ResourceHelper.TYPE_STRING, "umeng_common_download_failed"), Toast.LENGTH_SHORT).show();
	}
}

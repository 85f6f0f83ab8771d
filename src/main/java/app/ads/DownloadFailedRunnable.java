/*
 * Shows a short toast with the string resource named umeng_common_download_failed. ResourceHelper
 * looks the resource up by name, and the holder's service is used as the toast's context.
 */
package app.ads;

import android.widget.Toast;

import com.umeng.common.net.DownloadingService;

public final class DownloadFailedRunnable implements Runnable {
	final DownloadingService.DownloadThread holder;

	public DownloadFailedRunnable(DownloadingService.DownloadThread downloadHolder) {
		this.holder = downloadHolder;
	}

	public final void run() {
		Toast.makeText(this.holder.service, ResourceHelper.get(this.holder.context).getIdentifier(ResourceHelper.TYPE_STRING, "umeng_common_download_failed"), Toast.LENGTH_SHORT).show();
	}
}

/*
 * Turns the outcome of one APK download into a status notification and then updates the service's
 * download count. Each message carries a DownloadTaskInfo in obj and the notification id in arg1.
 * what 0 means success: the notification offers to install the file, a status request to the
 * download URL is logged, and CountService is started with the report data. what 1 means failure:
 * the text stored under "faild" is shown as a toast and as the notification. Every branch lowers
 * the service's active-download count and stops the service once that count reaches zero.
 */
package app.ads;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.service.ApkProvider;
import com.adsmogo.controller.service.CountService;
import com.adsmogo.controller.service.UpdateService;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.L;

import java.io.File;

public final class DownloadMessageHandler extends Handler {
	
	private UpdateService service;

	public DownloadMessageHandler(UpdateService updateService) {
		this.service = updateService;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The cast runs before the switch, so every message sent to this handler, including
		// unknown what codes, must carry a DownloadTaskInfo.
		DownloadTaskInfo taskInfo = (DownloadTaskInfo)msg.obj;
		Notification notification = taskInfo.notification;
		String durl = taskInfo.downloadUrl;
		String rurl = taskInfo.reportUrl;
		String iurl = taskInfo.installUrl;
		String package_name = taskInfo.packageName;
		switch (msg.what) {
			// 下载完成
			case 0 :
				File apkfile = taskInfo.apkFile;
				// The APK is exposed through ApkProvider as a content Uri, and
				// FLAG_GRANT_READ_URI_PERMISSION lets the package installer read it.
				Uri uri = ApkProvider.uriFor(service, apkfile);
				Intent localIntent = new Intent();
				localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				localIntent.setAction(Intent.ACTION_VIEW);
				localIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				PendingIntent pendingIntent = PendingIntent
						.getActivity(service, 0, localIntent, PendingIntent.FLAG_IMMUTABLE);
				// Assigning the flags replaces any flags set earlier on this notification, so
				// tapping it only auto-cancels it.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_SOUND;
				notification.audioStreamType = -1;
				notification.icon = android.R.drawable.stat_sys_download_done;
				notification.setLatestEventInfo(service, null, "下载完成,点击安装",
						pendingIntent);
				// Posting under msg.arg1 replaces any notification already shown with that id
				// instead of adding a new one.
				UpdateService.notificationManager(service)
						.notify(msg.arg1, notification);
				if (!TextUtils.isEmpty(durl)) {
					// The status code from this request is only logged and does not affect
					// anything below.
					L.d("AdsMOGO SDK", "durlSpection ResponseCode is "
							+ new AdsMogoNetWorkHelper()
									.getStatusCodeByGetType(durl)+"  "+package_name);
				}
				// reportUrl
				if (!TextUtils.isEmpty(iurl) || !TextUtils.isEmpty(rurl)||!TextUtils.isEmpty(package_name)) {
					// CountService is started when any one of the three fields is non-empty, so
					// the other extras may be null or empty.
					Intent countServiceIntent = new Intent(service,
							CountService.class);
					countServiceIntent.putExtra("rurl", rurl);
					countServiceIntent.putExtra("iurl", iurl);
					countServiceIntent.putExtra("pkg", package_name);
					countServiceIntent.putExtra("package_time", System
							.currentTimeMillis());
					service.startService(countServiceIntent);
				}
				if (UpdateService.lastIntent(service) != null
						&& UpdateService.lastIntent(service).getBooleanExtra("isAduu", false)) {
					// This package name is read from the downloaded APK itself and does not come
					// from taskInfo.packageName.
					String packageName = AdsMogoUtilTool
							.getApkPackageName(service, taskInfo.apkFile
									.getPath());
					Intent i = new Intent(service,
							CountService.class);
					i.putExtra("package_name", packageName);
					i.putExtra("package_time", System.currentTimeMillis());
					i.putExtra("isAduu", true);
					i.putExtra("uuid", UpdateService.lastIntent(service)
							.getStringExtra("uuid"));
					i.putExtra("reqid", UpdateService.lastIntent(service)
							.getStringExtra("reqid"));
					i.putExtra("adid", UpdateService.lastIntent(service)
							.getStringExtra("adid"));
					service.startService(i);
				}
				// Each message ends exactly one download, so the count drops by one on every path.
				// The service stops only when no downloads are left.
				UpdateService.setDownloads(service, UpdateService.downloads(service) - 1);
				if (UpdateService.downloads(service) == 0) {
					service.stopService(UpdateService.serviceIntent(service));
				}
				break;
			// 下载失败
			case 1 :
				// DownloadTask puts a user-facing failure text under the key "faild".
				Bundle data = msg.getData();
				String faild = data.getString("faild");
				Toast.makeText(service, faild, Toast.LENGTH_SHORT).show();
				// The empty intent gives the failure notice a tap action that does not open the
				// installer.
				Intent errorIntent = new Intent();
				PendingIntent errorPendingIntent = PendingIntent
						.getActivity(service, 0, errorIntent, PendingIntent.FLAG_IMMUTABLE);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_SOUND;
				notification.audioStreamType = -1;
				notification.icon = android.R.drawable.stat_sys_download_done;
				notification.setLatestEventInfo(service, null, faild,
						errorPendingIntent);
				UpdateService.notificationManager(service)
						.notify(msg.arg1, notification);
				UpdateService.setDownloads(service, UpdateService.downloads(service) - 1);
				if (UpdateService.downloads(service) == 0) {
					service.stopService(UpdateService.serviceIntent(service));
				}
				break;
			// Any other what code only releases its download count.
			default :
				UpdateService.setDownloads(service, UpdateService.downloads(service) - 1);
				if (UpdateService.downloads(service) == 0) {
					service.stopService(UpdateService.serviceIntent(service));
				}
		}
	}
}

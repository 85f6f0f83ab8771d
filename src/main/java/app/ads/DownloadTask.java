/*
 * Downloads one APK on a worker thread and reports the outcome to the UpdateService handler
 * through a single prepared Message. It first makes sure the target directory and file exist, then
 * calls service.download. A positive size sends what 0 with a DownloadTaskInfo. An exception sends
 * what 1 with a failure text in the bundle, and the handler turns that text into a toast and a
 * notification.
 */
package app.ads;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Message;

import com.adsmogo.controller.service.UpdateService;

import java.io.File;

public final class DownloadTask implements Runnable {
	
	private Notification notification;

	private PendingIntent pendingIntent;

	private int notificationId;

	private File apkFile;

	private File targetDir;

	private String url;

	private String appName;

	private String durl;
	
	private String reportUrl;

	private String installUrl;
	
	private String packageName;
	
	private Message message;
	
	private UpdateService service;

	public DownloadTask(UpdateService service,
			Notification notification, PendingIntent pendingIntent,
			int notificationId, File apkFile, File targetDir, String url,
			String appName, String durl, String reportUrl,String installUrl,
			String packageName) {
		this.service = service;
		// The Message is obtained once when the task is built. A Message can be sent only once, so
		// each task instance should run only once.
		this.message = UpdateService.handler(service).obtainMessage();
		this.notification = notification;
		this.pendingIntent = pendingIntent;
		this.notificationId = notificationId;
		this.apkFile = apkFile;
		this.targetDir = targetDir;
		this.url = url;
		this.appName = appName;
		this.durl = durl;
		this.reportUrl=reportUrl;
		this.installUrl=installUrl;
		this.packageName=packageName;
	}

	@Override
	public final void run() {
		DownloadTaskInfo downloadTask = new DownloadTaskInfo(service);
		downloadTask.notification = notification;
		downloadTask.apkFile = apkFile;
		downloadTask.downloadUrl = durl;
		downloadTask.reportUrl=reportUrl;
		downloadTask.installUrl=installUrl;
		downloadTask.packageName=packageName;
		// The message starts out as a success, and each catch block switches it to what 1 before
		// sending.
		message.what = 0;
		message.obj = downloadTask;
		message.arg1 = notificationId;
		try {
			// The boolean results of mkdirs and createNewFile are ignored, so only a thrown
			// exception counts as a storage failure here.
			if (!targetDir.exists()) {
				targetDir.mkdirs();
			}
			if (!apkFile.exists()) {
				apkFile.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("faild", "\"" + appName + "\"下载失败，您的SD卡存在异常。");
			message.setData(bundle);
			UpdateService.handler(service).sendMessage(message);
			return;
		}
		try {
			long size = service.download(url, apkFile, notification,
					notificationId, pendingIntent, appName);
			// When the size is zero or negative, no message is sent, so the handler gets neither a
			// success nor a failure for this task.
			if (size > 0L) {
				UpdateService.handler(service).sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the download itself is reported with a network-failure text. obj
			// and arg1 stay set, so the handler can still reach the notification.
			message.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("faild", "\"" + appName + "\"下载失败，请确认您的网络连接是否正常。");
			message.setData(bundle);
			UpdateService.handler(service).sendMessage(message);
		}
	}
}

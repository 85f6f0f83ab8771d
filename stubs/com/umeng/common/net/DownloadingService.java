/*
 * Stand-in (not the outside library): a small working replacement for the analytics library's download
 * service. It downloads the "url" of its start intent into the app's external files folder, and reports
 * through the app's DownloadToastTask (start), DownloadFailedRunnable (failure) and DownloadStopTask (end).
 */
package com.umeng.common.net;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.ads.DownloadFailedRunnable;
import app.ads.DownloadStopTask;
import app.ads.DownloadToastTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadingService extends Service {
	/** Whether a download runs. */
	public static boolean running;

	final Handler handler = new Handler(Looper.getMainLooper());

	public static void setRunning(boolean value) {
		running = value;
	}

	public static Context appContext(DownloadingService service) {
		return service.getApplicationContext();
	}

	/** One download. */
	public static class DownloadThread extends Thread {
		public final DownloadingService service;
		public final Context context;
		final String url;

		DownloadThread(DownloadingService service, String url) {
			this.service = service;
			this.context = service.getApplicationContext();
			this.url = url;
		}

		@Override
		public void run() {
			String name = url.substring(url.lastIndexOf('/') + 1);
			try (InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(new File(service.getExternalFilesDir(null), name))) {
				in.transferTo(out);
			} catch (Exception e) {
				service.handler.post(new DownloadFailedRunnable(this));
			}
			service.handler.post(new DownloadStopTask(service));
			service.stopSelf();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null || running) {
			return START_NOT_STICKY;
		}
		setRunning(true);
		handler.post(new DownloadToastTask(this, "正在下载 " + url));
		new DownloadThread(this, url).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

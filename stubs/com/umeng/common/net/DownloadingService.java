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

	public static void ___7(boolean value) {
		running = value;
	}

	public static Context ___6(DownloadingService service) {
		return service.getApplicationContext();
	}

	/** One download. */
	public static class if_ extends Thread {
		public final DownloadingService this$0;
		public final Context ___3;
		final String url;

		if_(DownloadingService service, String url) {
			this.this$0 = service;
			this.___3 = service.getApplicationContext();
			this.url = url;
		}

		@Override
		public void run() {
			String name = url.substring(url.lastIndexOf('/') + 1);
			try (InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(new File(this$0.getExternalFilesDir(null), name))) {
				in.transferTo(out);
			} catch (Exception e) {
				this$0.handler.post(new DownloadFailedRunnable(this));
			}
			this$0.handler.post(new DownloadStopTask(this$0));
			this$0.stopSelf();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null || running) {
			return START_NOT_STICKY;
		}
		___7(true);
		handler.post(new DownloadToastTask(this, "正在下载 " + url));
		new if_(this, url).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

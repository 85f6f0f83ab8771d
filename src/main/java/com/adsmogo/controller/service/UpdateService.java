/*
 * Starts one background download per start command that carries a "mogo_link" extra, posting a
 * notification with its own id at 0% before handing the work to a DownloadTask thread. That task
 * runs download(), which streams the file and rewrites the same notification as the percentage
 * climbs. The notification manager, handler, last intent and running-download count are static,
 * set in onCreate and reached by helpers through the static accessors. onCreate must run before
 * any start command, because onStartCommand uses the manager it sets.
 */
package com.adsmogo.controller.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import app.ads.DownloadMessageHandler;
import app.ads.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK ("mogo_link", shown as "mogo_title") with a progress notification; DownloadMessageHandler
 * then offers it to the installer, reports it, and stops the service after the last download.
 */
public class UpdateService extends Service {
	private static NotificationManager notificationManager;
	private static Intent lastIntent;
	/**
	 * Number of downloads in progress: onStartCommand raises it and setDownloads is its only other
	 * writer.
	 */
	private static int downloads;
	private static Intent serviceIntent;
	private static Handler handler;
	/**
	 * Each start takes the next value, so concurrent downloads get distinct notification ids. The
	 * same value names the file when the link has no .apk name.
	 */
	private static int nextId = 0x4d00;

	/**
	 * These accessors ignore their argument and return the shared static state, so every instance
	 * and helper sees the same values.
	 */
	public static NotificationManager notificationManager(UpdateService s) {
		return notificationManager;
	}

	public static Intent lastIntent(UpdateService s) {
		return lastIntent;
	}

	public static int downloads(UpdateService s) {
		return downloads;
	}

	public static void setDownloads(UpdateService s, int count) {
		downloads = count;
	}

	public static Intent serviceIntent(UpdateService s) {
		return serviceIntent;
	}

	public static Handler handler(UpdateService s) {
		return handler;
	}

	/** Where the APKs go. */
	static File dir(Context context) {
		// getExternalFilesDir returns null when external storage is unavailable, so the app's
		// internal files directory is used instead.
		File base = context.getExternalFilesDir(null);
		return new File(base == null ? context.getFilesDir() : base, "download");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		serviceIntent = new Intent(this, UpdateService.class);
		handler = new DownloadMessageHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing or empty link starts nothing. The service stops only if no
		// download is still counted.
		String link = intent == null ? null : intent.getStringExtra("mogo_link");
		if (TextUtils.isEmpty(link)) {
			if (downloads == 0)
				stopSelf();
			return START_NOT_STICKY;
		}
		lastIntent = intent;
		downloads++;
		String title = intent.getStringExtra("mogo_title");
		int id = nextId++;
		String name = Uri.parse(link).getLastPathSegment();
		File dir = dir(this);
		// A link ending in /app.apk?v=2 keeps the name app.apk. A link ending in /get?id=3 yields
		// "get", which lacks .apk, so the file is named after its notification id.
		File apk = new File(dir, name != null && name.endsWith(".apk") ? name : id + ".apk");
		PendingIntent pending = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification(android.R.drawable.stat_sys_download, title,
				System.currentTimeMillis());
		// The first update shows 0% so the notification appears before the transfer begins.
		notification.setLatestEventInfo(this, title, "0%", pending);
		notificationManager.notify(id, notification);
		new Thread(new DownloadTask(this, notification, pending, id, apk, dir, link, title,
				intent.getStringExtra("durl"), intent.getStringExtra("rurl"), intent.getStringExtra("iurl"),
				intent.getStringExtra("pkg"))).start();
		return START_NOT_STICKY;
	}

	/** Downloads url into file, showing the percentage; gives the bytes written. */
	public long download(String url, File file, Notification notification, int id, PendingIntent pending, String title)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + conn.getResponseCode());
		// getContentLengthLong is -1 when the server sends no length. The percentage then stays 0,
		// and the notification is never updated past 0%.
		long total = conn.getContentLengthLong(), done = 0;
		int shown = 0;
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				// The notification is refreshed only after a rise of at least 10 points. For a
				// 1,000,000-byte file, a jump from 0 to 14% shows 14, and the next refresh waits
				// for 24% or more.
				if (percent >= shown + 10) {
					shown = percent;
					notification.setLatestEventInfo(this, title, percent + "%", pending);
					notificationManager.notify(id, notification);
				}
			}
		}
		// This is the number of bytes actually written, which may fall short of total if the
		// stream ends early.
		return done;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

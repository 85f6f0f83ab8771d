package com.adsmogo.controller.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.adsmogo.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the APK of the extra "mogo_link" into the app's download folder (minimal version: the
 * update area owns the full service with its notifications and install tracking).
 */
public class UpdateService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String link = intent == null ? null : intent.getStringExtra("mogo_link");
		if (link == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
				String.valueOf(Uri.parse(link).getLastPathSegment()));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(link).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
					out.close();
					in.close();
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "download " + link + " failed: " + e);
				}
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}
}

package com.adsmogo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.adsmogo.encryption.MD5;
import com.adsmogo.encryption.SHA1;

import java.io.InputStream;

/** Small tools of the SDK: bundled images, digests, APK downloads. */
public final class AdsMogoUtilTool {
	/**
	 * The service is named by a string. If the app does not declare it, startService returns null
	 * and the browser opens.
	 */
	static final String UPDATE_SERVICE = "com.adsmogo.controller.service.UpdateService";

	/** A bundled image from the assets, or null. */
	public static InputStream b(Context context, String name) {
		try {
			// Any failure, a missing asset included, gives null. The caller closes the stream.
			return context.getAssets().open(name);
		} catch (Exception e) {
			return null;
		}
	}

	/** The hex digest (SHA-1) of a text, used to sign requests. */
	public static String convertToHex(String text) {
		return SHA1.SHA(text);
	}

	/** The file name under which a key is cached. */
	public static String a(String key) {
		return MD5.MD5Encode(key);
	}

	/** The package name inside a downloaded APK, or null. */
	public static String getApkPackageName(Context context, String apkPath) {
		// Flags 0 ask only for basic info. A file that is not a readable APK gives null.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		return info == null ? null : info.packageName;
	}

	/** Downloads an APK through the update service; without it the link opens in a browser. */
	public static void downloadAPK(int type, Object unused, String url, String appName, Activity activity) {
		// type and unused are not read.
		Intent intent = new Intent().setClassName(activity, UPDATE_SERVICE);
		// A null app name becomes "APK" as the title.
		intent.putExtra("mogo_title", appName == null ? "APK" : appName);
		intent.putExtra("mogo_link", url);
		startDownload(activity, intent, url);
	}

	/** Downloads a custom ad's APK with its install and report URLs. */
	public static void a(String link, String appName, Context context, String pkg, String installUrl,
			String reportUrl, String downloadUrl) {
		Intent intent = new Intent().setClassName(context, UPDATE_SERVICE);
		intent.putExtra("mogo_title", appName == null ? "APK" : appName);
		intent.putExtra("mogo_link", link);
		intent.putExtra("pkg", pkg);
		intent.putExtra("iurl", installUrl);
		intent.putExtra("rurl", reportUrl);
		intent.putExtra("durl", downloadUrl);
		startDownload(context, intent, link);
	}

	private static void startDownload(Context context, Intent intent, String url) {
		try {
			// A null result (no such service) or an exception both fall through to the browser.
			if (context.startService(intent) != null)
				return;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "download service", e);
		}
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK is needed because the context may not be an activity.
		view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(view);
	}
}

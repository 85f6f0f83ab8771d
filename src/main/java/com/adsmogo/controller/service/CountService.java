package com.adsmogo.controller.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import app.ads.ForegroundStatusChecker;
import app.ads.ForegroundWaitTask;
import app.ads.PackageInstallChecker;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

/**
 * Tracks a downloaded app: requests "iurl" once it is installed and "rurl" once it comes to the front, and
 * for an ad's own download ("isAduu") reports its activation. Each watch gives up after 30 minutes; the
 * service stops when the last one ends.
 */
public class CountService extends Service {
	public static String ADUU_URL = "http://count.adsmogo.example/aduu";

	private static PackageManager packageManager;
	private static ActivityManager activityManager;
	/**
	 * Only foreground watches are counted here; an install check alone does not raise it.
	 */
	private static int watches;
	/**
	 * Only the newest aduu intent is kept; a newer one replaces a pending one.
	 */
	private static Intent aduuIntent;

	/**
	 * The parameter is unused; this state is static and shared by all instances.
	 */
	public static PackageManager packageManager(CountService s) {
		return packageManager;
	}

	public static ActivityManager activityManager(CountService s) {
		return activityManager;
	}

	public static int watches(CountService s) {
		return watches;
	}

	public static void setWatches(CountService s, int count) {
		watches = count;
	}

	/** Whether the newest activation to report is still pending. */
	public static boolean activationPending(CountService s) {
		return aduuIntent != null;
	}

	/** Reports the newest activation. */
	public static void reportPendingActivation(CountService s) {
		reportActivation(s, aduuIntent);
		aduuIntent = null;
	}

	/** Reports the activation that the intent names. */
	public static void reportActivation(CountService s, Intent intent) {
		// Each value is encoded by Uri.Builder, so extras may hold any characters.
		String url = Uri.parse(ADUU_URL).buildUpon().appendQueryParameter("uuid", intent.getStringExtra("uuid"))
				.appendQueryParameter("reqid", intent.getStringExtra("reqid"))
				.appendQueryParameter("adid", intent.getStringExtra("adid"))
				.appendQueryParameter("package_name", intent.getStringExtra("package_name")).build().toString();
		L.i("AdsMOGO SDK", "aduu ResponseCode is " + new AdsMogoNetWorkHelper().getStatusCodeByGetType(url));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		packageManager = getPackageManager();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart without an intent has nothing to watch.
		if (intent == null)
			return START_NOT_STICKY;
		// The start time handed to each watch: package_time when given, otherwise now.
		long time = intent.getLongExtra("package_time", System.currentTimeMillis());
		if (intent.getBooleanExtra("isAduu", false)) {
			// An aduu intent starts only the foreground wait; pkg, iurl and rurl are not read for
			// it.
			aduuIntent = intent;
			watches++;
			new Thread(new ForegroundWaitTask(this, intent, intent.getStringExtra("package_name"), time)).start();
			return START_NOT_STICKY;
		}
		String pkg = intent.getStringExtra("pkg");
		String iurl = intent.getStringExtra("iurl");
		String rurl = intent.getStringExtra("rurl");
		// Each url gets its own thread; an empty or missing url starts none.
		if (!TextUtils.isEmpty(iurl))
			new Thread(new PackageInstallChecker(this, iurl, pkg, time)).start();
		if (!TextUtils.isEmpty(rurl)) {
			watches++;
			new Thread(new ForegroundStatusChecker(this, rurl, pkg, time)).start();
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

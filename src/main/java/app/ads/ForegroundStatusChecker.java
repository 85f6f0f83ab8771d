/*
 * Polls once a second until the given package owns the front running task. It then sends a GET to
 * the stored URL inside a log call, lowers the service's watch count, and stops the service once
 * that count hits zero. If the package hasn't reached the front within 30 minutes of startTime, it
 * stops the service without touching the count.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.service.CountService;
import com.adsmogo.util.L;

import java.util.List;

public final class ForegroundStatusChecker implements Runnable {

	private CountService service;

	private String packageName;

	private String url;

	private long startTime;

	private boolean running;

	public ForegroundStatusChecker(CountService countService, String urlSpection,
			String appPackageName, long startTime) {
		service = countService;
		running = true;
		this.startTime = startTime;
		packageName = appPackageName;
		url = urlSpection;
	}

	public final void run() {

		while (running) {
			// getRunningTasks(1) asks for just the front task, whose top activity package is
			// compared below.
			List<ActivityManager.RunningTaskInfo> tasks = CountService.activityManager(service)
					.getRunningTasks(1);

			ComponentName componentName = tasks.get(0).topActivity;
			String topActivityPackageName = componentName.getPackageName();
			
			if (topActivityPackageName.equals(packageName)) {
				
				running = false;
				L.i("AdsMOGO SDK", "rurlSpection ResponseCode is "
						+ new AdsMogoNetWorkHelper().getStatusCodeByGetType(url) + "    " + packageName);

				if (!running) {
					CountService.setWatches(service, CountService.watches(service) - 1);
					if (CountService.watches(service) == 0) {
						service.stopSelf();
					}
				}
				return;
			}

			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
			// 1800000 ms is 30 minutes, counted from the startTime passed in rather than from when
			// run began.
			if (System.currentTimeMillis() - startTime > 1800000L) {
				running = false;
				service.stopSelf();
				return;
			}

		}
	}
}

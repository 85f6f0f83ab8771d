/*
 * Polls once a second for the given package to reach the front task. CountService then reports
 * either its pending activation or an activation built from the stored intent. Afterwards the
 * watch count drops by one, and the service stops at zero. After 30 minutes past startTime it
 * stops the service without reporting anything.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Intent;

import com.adsmogo.controller.service.CountService;

import java.util.List;

/**
 * 等待指定应用来到前台，然后交给 CountService 处理；超过 30 分钟则停止服务
 */

public final class ForegroundWaitTask implements Runnable {

	private CountService service;

	private String packageName;

	private boolean waiting;

	private long startTime;

	private Intent intent;

	public ForegroundWaitTask(CountService countService, Intent intent,
			String appPackageName, long startTime) {
		service = countService;
		waiting = true;
		this.intent = intent;
		packageName = appPackageName;
		this.startTime = startTime;
	}

	public final void run() {

		while (waiting) {
			List<ActivityManager.RunningTaskInfo> tasks = CountService.activityManager(
					service).getRunningTasks(1);
			String topActivityPackageName = tasks.get(0).topActivity
					.getPackageName();
			if (topActivityPackageName.equals(packageName)) {
				waiting = false;
				// A pending activation takes precedence, and the intent from construction is used
				// only when none is pending.
				if (CountService.activationPending(service)) {
					CountService.reportPendingActivation(service);
				} else {
					CountService.reportActivation(service, intent);
				}
				CountService.setWatches(service, CountService.watches(service) - 1);
				if (CountService.watches(service) == 0)
					service.stopSelf();
			} else {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
				}
				// The timeout stops the service whatever the watch count is, and clearing waiting
				// ends the loop.
				if (System.currentTimeMillis() - startTime > 1800000L) {
					waiting = false;
					service.stopSelf();
				}
				continue;
			}
			return;

		}
	}

}

/*
 * Polls the installed package list once a second until the given package appears, then sends a GET
 * to the stored URL and logs its status code. A match ends the loop without stopping the service
 * or changing its watch count. After 30 minutes past startTime without a match, it stops the
 * service.
 */
package app.ads;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.service.CountService;
import com.adsmogo.util.L;

import java.util.List;

public final class PackageInstallChecker implements Runnable {

	private CountService service;

	private String packageName;

	private long startTime;

	private boolean running;

	private String url;

	public PackageInstallChecker(CountService countService, String urlWebSpection, String appPackageName,
			long startTime) {
		service = countService;
		running = true;
		url = urlWebSpection;
		packageName = appPackageName;
		this.startTime = startTime;
	}

	public final void run() {

		while (running) {

			List<PackageInfo> list = CountService.packageManager(service)
					.getInstalledPackages(PackageManager.GET_PERMISSIONS);
			for (PackageInfo packageinfo : list) {
				if(packageinfo.packageName.equals(packageName))
				{
					L.i("AdsMOGO SDK", "iurlSpection ResponseCode is "
							+ new AdsMogoNetWorkHelper().getStatusCodeByGetType(url) + "    " + packageName);
					running = false;
					return;					
					
				}
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
			if (System.currentTimeMillis() - startTime > 1800000L) {
				running = false;
				service.stopSelf();
				return;
			}
		}

	}
}

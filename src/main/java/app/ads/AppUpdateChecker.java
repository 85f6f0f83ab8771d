package app.ads;

import android.os.Build;
import android.os.Message;

import com.adsmogo.model.obj.Update;
import com.adsmogo.util.AdsMogoAppUpdateRemind;
import com.adsmogo.util.L;

import java.net.URLEncoder;

/**
 * Sleeps one second before any work, so run() blocks whatever thread calls it. Every failure ends
 * the run with a log entry only.
 */
public final class AppUpdateChecker implements Runnable {
	private AdsMogoAppUpdateRemind remind;

	private AppUpdateChecker(AdsMogoAppUpdateRemind remind) {
		this.remind = remind;
	}

	/**
	 * The byte argument is ignored; it only selects this public constructor.
	 */
	public AppUpdateChecker(AdsMogoAppUpdateRemind remind, byte unused) {
		this(remind);
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000);
			if (AdsMogoAppUpdateRemind.activity(this.remind) != null) {
				String str = AdsMogoAppUpdateRemind.activity(this.remind).getPackageName();
				int i = AdsMogoAppUpdateRemind.activity(this.remind).getPackageManager()
						.getPackageInfo(str, 0).versionCode;
				String str2 = URLEncoder.encode(Build.MODEL, "utf-8");
				String appName = URLEncoder.encode(AdsMogoAppUpdateRemind.appName(this.remind,
						AdsMogoAppUpdateRemind.activity(this.remind)), "utf-8");
				// The format string from queryFormat must take these six arguments in this fixed order.
				String suffix = String.format(AdsMogoAppUpdateRemind.queryFormat(this.remind),
						new Object[] { AdsMogoAppUpdateRemind.appid(this.remind),
								AdsMogoAppUpdateRemind.packageName(this.remind,
										AdsMogoAppUpdateRemind.activity(this.remind)), appName,
								"Android", str2, Integer.valueOf(i) });
				String url = AdsMogoAppUpdateRemind.checkUrl(this.remind, suffix);
				Update t = AdsMogoAppUpdateRemind.fetchUpdate(this.remind, url);
				if (t != null) {
					// ut is scaled as hours: ut = 2 subtracts 2*60*60*1000 = 7,200,000 ms.
					// timeSpan >= 0 means at least ut hours have passed since lastRemindTime.
					long timeSpan = System.currentTimeMillis()
							- ((t.ut * 60) * 60) * 1000
							- AdsMogoAppUpdateRemind.lastRemindTime(this.remind);
					// When isForced is true the message is sent whatever the elapsed time, and
					// saveRemindTime is skipped.
					if (AdsMogoAppUpdateRemind.isForced(this.remind) || timeSpan >= 0) {
						Message msg = new Message();
						msg.obj = t;
						// what is 2 when there is a listener, otherwise 1.
						if (AdsMogoAppUpdateRemind.listener(this.remind) != null) {
							msg.what = 2;
						} else {
							msg.what = 1;
						}
						AdsMogoAppUpdateRemind.handler(this.remind).sendMessage(msg);
						if (!AdsMogoAppUpdateRemind.isForced(this.remind)) {
							AdsMogoAppUpdateRemind.saveRemindTime(this.remind);
						}
					}
				}
			} else {
				L.e("AdsMOGO SDK", "AdsMogoAppUpdateRemind activity is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "AdsMogoAppUpdateRemind Exception msg is"
					+ e.getMessage());
		}
	}
}

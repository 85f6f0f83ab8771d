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
			if (AdsMogoAppUpdateRemind.b(this.remind) != null) {
				String str = AdsMogoAppUpdateRemind.b(this.remind).getPackageName();
				int i = AdsMogoAppUpdateRemind.b(this.remind).getPackageManager()
						.getPackageInfo(str, 0).versionCode;
				String str2 = URLEncoder.encode(Build.MODEL, "utf-8");
				String str3 = URLEncoder.encode(AdsMogoAppUpdateRemind.a(this.remind,
						AdsMogoAppUpdateRemind.b(this.remind)), "utf-8");
				// The format string from d must take these six arguments in this fixed order.
				String suffix = String.format(AdsMogoAppUpdateRemind.d(this.remind),
						new Object[] { AdsMogoAppUpdateRemind.e(this.remind),
								AdsMogoAppUpdateRemind.b(this.remind,
										AdsMogoAppUpdateRemind.b(this.remind)), str3,
								"Android", str2, Integer.valueOf(i) });
				String url = AdsMogoAppUpdateRemind.b(this.remind, suffix);
				Update t = AdsMogoAppUpdateRemind.c(this.remind, url);
				if (t != null) {
					// ut is scaled as hours: ut = 2 subtracts 2*60*60*1000 = 7,200,000 ms.
					// timeSpan >= 0 means at least ut hours have passed since the value from f.
					long timeSpan = System.currentTimeMillis()
							- ((t.ut * 60) * 60) * 1000
							- ((AdsMogoAppUpdateRemind.f(this.remind)));
					// When g is true the message is sent whatever the elapsed time, and i is
					// skipped.
					if (AdsMogoAppUpdateRemind.g(this.remind) || timeSpan >= 0) {
						Message msg = new Message();
						msg.obj = t;
						// what is 2 when a returns non-null, otherwise 1.
						if (AdsMogoAppUpdateRemind.a(this.remind) != null) {
							msg.what = 2;
						} else {
							msg.what = 1;
						}
						AdsMogoAppUpdateRemind.h(this.remind).sendMessage(msg);
						if (!AdsMogoAppUpdateRemind.g(this.remind)) {
							AdsMogoAppUpdateRemind.i(this.remind);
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

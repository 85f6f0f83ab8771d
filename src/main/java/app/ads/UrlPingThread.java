/*
 * A thread that requests each URL in a list in turn with a GET and logs only the returned status
 * code. A null or empty list does nothing. An exception for one URL is logged and the loop moves
 * on, so one bad URL does not stop the rest.
 */
package app.ads;

import com.adsmogo.adapters.api.BeiJingMobileInterstitialApiAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

import java.util.ArrayList;
import java.util.Iterator;

public final class UrlPingThread extends Thread {
	private ArrayList urls;

	public UrlPingThread(BeiJingMobileInterstitialApiAdapter beiJingMobileInterstitialApiAdapter,
			ArrayList urls) {
		this.urls = urls;
	}

	public final void run() {
		if ((this.urls != null) && (this.urls.size() > 0)) {
			Iterator iterator = this.urls.iterator();

			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				String str = (String) iterator.next();

				try {
					L.i("AdsMOGO SDK", "BeiJingMobile LoadUrl StatusCode:" + new AdsMogoNetWorkHelper().getStatusCodeByGetType(str));
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "BeiJingMobile banner LoadUrlThread err:" + e);
				}
			}
		}
	}
}

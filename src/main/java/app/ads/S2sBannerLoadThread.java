/*
 * Thread that sends a GET to each URL in the list in turn and logs each status code; a null or
 * empty list returns at once.
 */
package app.ads;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * banner加载地址
 */
public final class S2sBannerLoadThread extends Thread {
	
	private ArrayList urls;

	public S2sBannerLoadThread(AdsMogoS2sAdapter adapter, ArrayList urls) {
		this.urls = urls;
	}

	public final void run() {
		if (urls == null || urls.size() <= 0) {
			return;
		}
		
		Iterator iterator = urls.iterator();
		while (iterator.hasNext()) {
			String url = (String) iterator.next();
			// Each request has its own try, so one failing URL is logged and the loop moves on to
			// the next.
			try {
				L.i("AdsMOGO SDK",
						"LoadUrl StatusCode:" + new AdsMogoNetWorkHelper()
								.getStatusCodeByGetType(url));
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "s2s banner LoadUrlThread err:"
						+ e);
			}

		}

	}
}

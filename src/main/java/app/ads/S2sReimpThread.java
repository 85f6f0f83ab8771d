/*
 * Thread that turns the flag into 1 or 0, passes it with the URL through AdsMogoS2sAdapter.a to
 * get the request URL, then sends a GET to that URL and logs both the URL and the returned status
 * code.
 */
package app.ads;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

/**
 * 展示上报线程
 */
public final class S2sReimpThread extends Thread {
	
	private AdsMogoS2sAdapter adapter;
	private final String url;
	private final boolean flag;
	
	public S2sReimpThread(AdsMogoS2sAdapter adapter, boolean flag, String url) {
		this.adapter = adapter;
		this.flag = flag;
		this.url = url;
	}
	
	public final void run() {
		int reimpPram = this.flag ? 1 : 0;
		String reimpUrl = AdsMogoS2sAdapter.a(adapter, reimpPram, url);
		L.e("AdsMOGO SDK", "自动优化 " + "展示地址:"
		+ adapter + "," + reimpUrl);
		L.i("AdsMOGO SDK",
				"s2s reimpUrl:" + reimpUrl);
		int statusCode = new AdsMogoNetWorkHelper()
				.getStatusCodeByGetType(reimpUrl);
		L.i("AdsMOGO SDK",
				"s2s reimp statusCode:" + statusCode);
	}
}

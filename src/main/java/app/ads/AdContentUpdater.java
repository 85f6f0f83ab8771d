/*
 * Holds an adapter and an HTML string so that run() can pass both to the adapter's static b(...)
 * on whichever thread runs it; BeiJingApiRequest posts it to a Handler.
 */
package app.ads;

import com.adsmogo.adapters.api.BeiJingMobileInterstitialApiAdapter;

final class AdContentUpdater implements Runnable {
	private String html;
	private BeiJingMobileInterstitialApiAdapter adapter;

	public AdContentUpdater(BeiJingMobileInterstitialApiAdapter adapter,
			String htmlStr) {
		this.adapter = adapter;
		html = htmlStr;
	}

	public final void run() {
		BeiJingMobileInterstitialApiAdapter.b(this.adapter, this.html);
	}
}

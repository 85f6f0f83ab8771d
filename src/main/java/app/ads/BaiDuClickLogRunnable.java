/*
 * Runnable that passes the stored adapter and click URL to BaiDuInterstitialApiAdapter.b, then
 * logs the click URL together with b's result.
 */
package app.ads;

import com.adsmogo.adapters.api.BaiDuInterstitialApiAdapter;
import com.adsmogo.util.L;

public final class BaiDuClickLogRunnable implements Runnable {
	private BaiDuInterstitialApiAdapter adapter;
	private final String clickUrl;
	
	public BaiDuClickLogRunnable(
			BaiDuInterstitialApiAdapter adapter,
			String clickUrl) {
		this.adapter = adapter;
		this.clickUrl = clickUrl;
	}

	@Override
	public final void run() {
		String logUrl = BaiDuInterstitialApiAdapter.b(adapter, this.clickUrl);
		// A null result from b means nothing is logged.
		if (logUrl != null) {
			L.d("AdsMOGO SDK",
					"BaiDuApiAdapter load Clklogurl:"
							+ this.clickUrl
							+ "," + logUrl);
		}
	}
}

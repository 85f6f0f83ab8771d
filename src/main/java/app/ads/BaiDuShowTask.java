/*
 * Runnable that, when run, reads b(adapter) and passes the adapter and that value to the static
 * BaiDuInterstitialApiAdapter.a.
 */
package app.ads;

import com.adsmogo.adapters.api.BaiDuInterstitialApiAdapter;

public final class BaiDuShowTask implements Runnable {
	private BaiDuInterstitialApiAdapter adapter;

	public BaiDuShowTask(BaiDuInterstitialApiAdapter baiduInterstitialAd) {
		this.adapter = baiduInterstitialAd;
	}

	public final void run() {
		BaiDuInterstitialApiAdapter.a(this.adapter,
				BaiDuInterstitialApiAdapter.b(this.adapter));
	}
}

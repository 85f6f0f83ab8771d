/*
 * Fetches the custom ad for the adapter's ration nid and type and stores it in adapter.a. When
 * nothing comes back it reports a failed interstitial request; otherwise it continues with
 * prepareAd. The public constructor ignores its byte argument.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;
import com.adsmogo.util.L;

public final class PublicCustomFetchTask implements Runnable {

	
	private PublicCustomInterstitialAdapter adapter;
	
	private PublicCustomFetchTask(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}
	
	public PublicCustomFetchTask(PublicCustomInterstitialAdapter adapter,
			byte b) {
		this(adapter);
	}

	@Override
	public void run() {
		adapter.a = adapter.a(adapter.getRation().nid, adapter.getRation().type);

		if (adapter.a == null) {
			L.w("AdsMOGO SDK", "getPublicCustom fail publicCustom is null");
			adapter.sendInterstitialRequestResult(false);
			return;
		} else {
			PublicCustomInterstitialAdapter.prepareAd(adapter);
		}
	}

}

package app.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.AdsMogoS2sInterstitialAdapter;
import com.adsmogo.util.L;

/**
 * Web view client for server-to-server interstitials. shouldOverrideUrlLoading always returns
 * true, so the WebView never follows a link itself.
 */
public final class S2sInterstitialWebViewClient extends WebViewClient {

	private AdsMogoS2sInterstitialAdapter adapter;

	private S2sInterstitialWebViewClient(AdsMogoS2sInterstitialAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// When expectedLoads(adapter) is zero or less, finishing the page counts as success. Otherwise success
		// waits for load callbacks.
		if (AdsMogoS2sInterstitialAdapter.expectedLoads(adapter) <= 0) {
			L.d("AdsMOGO SDK", "s2s succeed");
			adapter.sendInterstitialRequestResult(true);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The pattern from callbackUrl(adapter) is filled with "adsmogo", "www", "adsmogo" to form the
		// prefix of callback URLs.
		String adsmogoScheme = String.format(AdsMogoS2sInterstitialAdapter.callbackUrl(adapter),
				"adsmogo", "www", "adsmogo");
		if (url.startsWith(adsmogoScheme)) {
			if (AdsMogoS2sInterstitialAdapter.expectedLoads(adapter) > 0) {
				if (url.equals(adsmogoScheme + "?action=load")) {
					// Each "?action=load" raises loads by one, and success is reported once loads is
					// at least expectedLoads. For example, with 3 this happens on the third load.
					AdsMogoS2sInterstitialAdapter.setLoads(adapter,
							AdsMogoS2sInterstitialAdapter.loads(adapter) + 1);
					if (AdsMogoS2sInterstitialAdapter.loads(adapter) >= AdsMogoS2sInterstitialAdapter
							.expectedLoads(adapter)) {
						L.d("AdsMOGO SDK", "s2s succeed");
						adapter.sendInterstitialRequestResult(true);
					}
				} else if (url.equals(adsmogoScheme + "?action=error")) {
					L.e("AdsMOGO SDK", "s2s img err");
					// An error reports failure even if earlier loads have already reported
					// success.
					adapter.sendInterstitialRequestResult(false);
				} else {
					L.e("AdsMOGO SDK", "nonsupport url:" + url);
				}
			} else {
				// When no loads are expected, callback URLs are logged and consumed.
				L.e("AdsMOGO SDK",
						"s2s shouldOverrideUrlLoading err:adsmogoJs<=0");
			}
		} else {
			// Any other URL is passed to openClick(adapter, url). True is returned in every case.
			AdsMogoS2sInterstitialAdapter.openClick(adapter, url);
		}
		return true;
	}

	/**
	 * The byte argument is unused; it only selects this public constructor.
	 */
	public S2sInterstitialWebViewClient(AdsMogoS2sInterstitialAdapter adapter2, byte b) {
		this(adapter2);
	}
}

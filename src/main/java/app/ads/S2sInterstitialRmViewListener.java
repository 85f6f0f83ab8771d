/*
 * Receives rich-media web view callbacks for an S2s interstitial and passes to the adapter only
 * the load outcome and the default close. Every callback first calls L.d with a fixed tag and
 * message. Only onAdSucceed, onAdFailure and onDefaultClose act on the adapter. Each boolean
 * callback returns false.
 */
package app.ads;

import com.adsmogo.adapters.api.AdsMogoS2sInterstitialAdapter;
import com.adsmogo.mriad.view.AdsMogoRMWebView.AdsMogoRmViewListener;
import com.adsmogo.util.L;

public final class S2sInterstitialRmViewListener implements AdsMogoRmViewListener {

	private AdsMogoS2sInterstitialAdapter adapter;
	
	public S2sInterstitialRmViewListener(AdsMogoS2sInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onExpand() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onExpand");
		return false;
	}

	@Override
	public final boolean onResize() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onResize");
		return false;
	}

	@Override
	public final boolean onExpandClose() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onExpandClose");
		return false;
	}

	@Override
	public final boolean onResizeClose() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onResizeClose");
		return false;
	}

	@Override
	public final void onAdStart() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdStart");
	}

	@Override
	public final void onAdSucceed() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdSucceed");
		// Success reports true to the adapter and onAdFailure reports false, so the adapter learns
		// the outcome of the request.
		adapter.sendInterstitialRequestResult(true);
	}

	@Override
	public final void onAdFailure() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdFailure");
		adapter.sendInterstitialRequestResult(false);
	}

	@Override
	public final void onAdStop() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdStop");
	}

	@Override
	public final boolean onDefaultClose() {
		// dialog(adapter) is called twice, so it must return the same object both times for the
		// null check to protect the call to closeDialog().
		if (AdsMogoS2sInterstitialAdapter.dialog(adapter) != null) {
			AdsMogoS2sInterstitialAdapter.dialog(adapter).closeDialog();
		}
		// Returns false after the dialog is closed, the same as the other boolean callbacks.
		return false;
	}

	@Override
	public final void handleRequest(String url) {
		// The url argument is ignored.
		L.d("AdsMOGO SDK", "s2s Rm mogo handleRequest");
	}

}

package com.adsmogo.controller.listener;

import com.adsmogo.adapters.AdsMogoAdapter;

/** What an interstitial adapter reports to its core. */
public interface AdsMogoInterstitialCoreListener {
	/** The ad was loaded (true) or could not be (false). */
	void onInterstitialRequestResult(AdsMogoAdapter adapter, boolean success);

	/** The ad is ready to be shown. */
	void onInterstitialReady(AdsMogoAdapter adapter);

	/**
	 * The ad was clicked.
	 */
	void onInterstitialClick(AdsMogoAdapter adapter);

	/** The close button was pressed; true keeps the ad open. */
	boolean onInterstitialClickCloseButton(AdsMogoAdapter adapter);

	/** The ad was closed; closed says whether by the user. */
	void onInterstitialClose(AdsMogoAdapter adapter, boolean closed);
}

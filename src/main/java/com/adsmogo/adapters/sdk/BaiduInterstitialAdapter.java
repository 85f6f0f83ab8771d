/*
 * Wraps the com.baidu.mobads interstitial SDK: handle creates and loads the ad on the main thread
 * with the ration's key, BaiduInterstitialListener relays the SDK's events, showInterstitialAd
 * shows it once it is ready, and finish drops it.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import app.ads.BaiduInterstitialListener;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.baidu.mobads.InterstitialAd;

/** The second ad network's SDK interstitial (com.baidu.mobads): the ration's key is its ad place id. */
public class BaiduInterstitialAdapter extends AdsMogoAdapter {
	private InterstitialAd ad;

	public BaiduInterstitialAdapter(AdsMogoConfigInterface host, Ration ration) {
		super(host, ration);
	}

	@Override
	public void handle() {
		// The SDK object is created on the main thread through the handler.
		handler.post(new Runnable() {
			public void run() {
				Activity activity = activity();
				if (activity == null) {
					// Without an activity the request fails at once.
					sendInterstitialRequestResult(false);
					return;
				}
				ad = new InterstitialAd(activity, getRation().key);
				ad.setListener(new BaiduInterstitialListener(BaiduInterstitialAdapter.this));
				ad.loadAd();
			}
		});
	}

	@Override
	public void showInterstitialAd() {
		// Shows only when the SDK reports the ad ready and an activity exists; otherwise the call
		// does nothing.
		if (ad != null && ad.isAdReady() && activity() != null)
			ad.showAd(activity());
	}

	@Override
	public void finish() {
		// Dropping the reference makes any later show call do nothing.
		ad = null;
	}
}

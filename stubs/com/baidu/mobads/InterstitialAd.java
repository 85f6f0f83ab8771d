package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the second ad network's interstitial (com.baidu.mobads SDK), which cannot be had here.
 * It shows no ad: loading reports ready when it was given an ad place id, failed otherwise;
 * showing reports present, closing reports dismissed. Callbacks come on the main thread.
 */
public class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;
	private final String adPlaceId;
	private boolean ready;

	public InterstitialAd(Context context, String adPlaceId) {
		this.adPlaceId = adPlaceId;
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.post(new Runnable() {
			public void run() {
				ready = !TextUtils.isEmpty(adPlaceId);
				if (listener == null)
					return;
				if (ready)
					listener.onAdReady();
				else
					listener.onAdFailed("no ad place id");
			}
		});
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd(Activity activity) {
		if (ready && listener != null)
			listener.onAdPresent();
	}

	public void destroy() {
		if (ready && listener != null)
			listener.onAdDismissed();
		ready = false;
	}
}

package com.adsmogo.ycm.android.ads.conListener;

/** Told once when an ad web view has finished loading its page. */
public interface AdWebViewLoadedListener {
	void onWebViewLoadFinished();
}

package com.adsmogo.ycm.android.ads.listener;

import android.app.Activity;

/** The host app's share handler for the landing page (AdsMogoWebView.c()). */
public interface AdShareListener {
	void OnShareJSInit();

	void OnShare(Activity activity);
}

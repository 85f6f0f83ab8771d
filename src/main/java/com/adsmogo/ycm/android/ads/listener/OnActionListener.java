package com.adsmogo.ycm.android.ads.listener;

import android.app.Activity;

/** Share actions of an ad page. */
public interface OnActionListener {
	void OnJSInit(Activity activity);

	void OnShare(Activity activity);
}

package com.adsmogo.adview;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * The mediation SDK's banner view, keyed by the app's ad key. Minimal form: the banner area fills it
 * with the mediation logic.
 */
public class AdsMogoLayout extends RelativeLayout {
	public final String appKey;
	public boolean adEnable = true;

	public AdsMogoLayout(Activity activity, String appKey) {
		super(activity);
		this.appKey = appKey;
	}

	public void setADEnable(boolean enable) {
		adEnable = enable;
	}

	public void clearThread() {
	}
}

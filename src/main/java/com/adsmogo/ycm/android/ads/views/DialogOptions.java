package com.adsmogo.ycm.android.ads.views;

import android.view.View;

/** How an ad dialog closes: the close action, whether the ad draws its own close, its width. */
public class DialogOptions {
	public Runnable dismissRunnable;
	/**
	 * ExpandWebDialog hides its close button only when this is TRUE, so null shows the button just
	 * as false does.
	 */
	public Boolean customClose;
	public int width;
	/** The close button's action (defaults to dismissRunnable). */
	public View.OnClickListener closeListener;
}

package com.adsmogo.ycm.android.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.adsmogo.ycm.android.ads.common.AdManager;
import com.adsmogo.ycm.android.ads.controller.AdBannerController;

/**
 * The banner: add it to a layout and it requests, shows and refreshes ads while it is attached.
 * <pre>
 * AdView banner = new AdView(activity, "appid");
 * banner.setAdViewListener(listener);
 * layout.addView(banner, new LayoutParams(MATCH_PARENT, height));
 * </pre>
 */
public class AdView extends FrameLayout {
	public AdViewListener mBannerListener;
	private final AdBannerController controller;

	/**
	 * Each new banner calls AdManager.init, which replaces the app id. The config load and the
	 * location report start only on the first call in the process.
	 */
	public AdView(Context context, String appId) {
		super(context);
		AdManager.init(context, appId);
		controller = new AdBannerController(context, this);
		addView(controller.mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdViewListener(AdViewListener listener) {
		mBannerListener = listener;
	}

	/** Seconds between ads: -1 never refresh, 0 (default) as the server says. */
	public void setRefreshTime(int seconds) {
		controller.userRefreshTime = seconds;
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		controller.start();
	}

	/**
	 * The controller stops before the view detaches, so the pending refresh is removed and the
	 * sensor and microphone are released first.
	 */
	protected void onDetachedFromWindow() {
		controller.stop();
		super.onDetachedFromWindow();
	}
}

package com.adsmogo.ycm.android.ads.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.adsmogo.ycm.android.ads.api.AdView;
import com.adsmogo.ycm.android.ads.base.RunThread;
import com.adsmogo.ycm.android.ads.conListener.AdBannerControllerListener;
import com.adsmogo.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.adsmogo.ycm.android.ads.views.AdContentView;

import app.ads.BannerLaunchCallback;
import app.ads.BannerListenerForwarder;
import app.ads.BannerMessageHandler;
import app.ads.BannerResultHandler;
import app.ads.BannerWebBridge;
import app.ads.RefreshRunnable;

/** Runs a banner: requests an ad, shows it in its content view, refreshes it unless paused. */
public class AdBannerController extends AdBaseController {
	public boolean isLandingPagePaused, isExpandPaused, isResizePaused, isPlayVideoPaused, isHiddenPaused;
	/** The refresh in seconds that the host set: -1 never, 0 the server's, more replaces it. */
	public int userRefreshTime;
	/**
	 * The default is 30 s until an answer brings a positive refresh time. That value then stays
	 * until another positive one replaces it.
	 */
	public int refreshTime = 30;
	public final AdBannerLaunchListener mAdLaunchListener;
	public final AdBannerControllerListener mControllerListener;
	public final Handler mBannerHandler;
	public final AdContentView mContentView;
	public String mDownloadTrack;
	private final AdView adView;
	private final BannerResultHandler resultHandler;

	public AdBannerController(Context context, AdView adView) {
		super(context, "banner");
		this.adView = adView;
		mAdLaunchListener = new BannerLaunchCallback(this);
		mControllerListener = new BannerListenerForwarder(adView);
		mBannerHandler = new BannerMessageHandler(this);
		resultHandler = new BannerResultHandler(this, (byte) 0);
		mContentView = new AdContentView(context, this);
		mRunThread = new RunThread(new RefreshRunnable(this));
	}

	/** Starts requesting and refreshing. */
	public void start() {
		isRun = true;
		isHiddenPaused = false;
		// A delay of 0 requests at the next turn of the main loop.
		mRunThread.postRunable(0);
	}

	public void stop() {
		isRun = false;
		mRunThread.stop();
		// The sensor and microphone stop with the banner, so nothing records after it is stopped.
		mContentView.closeSensor();
		mContentView.endblow();
	}

	public void resetData() {
		mData = null;
		mAdMateriadl = null;
		pst = "";
		dts = "";
	}

	/** Plans the next refresh once nothing pauses the banner any more. */
	public void resume() {
		// A -1 from setRefreshTime stops refreshing for good. Any pause flag defers the refresh
		// until the matching resume calls this again.
		if (isRun && !isLandingPagePaused && !isExpandPaused && !isResizePaused && !isPlayVideoPaused && !isHiddenPaused
				&& userRefreshTime != -1)
			mRunThread.postRunable(refreshTime);
	}

	/** Opens the ad's landing page. */
	public void onClickBanner(String url) {
		openLanding(new BannerWebBridge(this), url);
	}

	protected int[] adSize() {
		ViewGroup.LayoutParams lp = adView.getLayoutParams();
		int w = lp != null && lp.width > 0 ? lp.width : mContext.getResources().getDisplayMetrics().widthPixels;
		// When there is no positive layout size (MATCH_PARENT, WRAP_CONTENT, or unset), this falls
		// back to screen width and 50 dp, for example 150 px at density 3.
		int h = lp != null && lp.height > 0 ? lp.height : (int) (50 * mContext.getResources().getDisplayMetrics().density);
		return new int[] { w, h };
	}

	protected void onAdAnswer(Answer answer) {
		if (answer == null) {
			resultHandler.sendEmptyMessage(2);
			return;
		}
		mData = answer.data;
		mDownloadTrack = answer.data.getDownloadTrack();
		// A missing or zero refresh time keeps the previous interval.
		if (answer.data.getRefreshTime() > 0)
			refreshTime = answer.data.getRefreshTime();
		Message msg = resultHandler.obtainMessage(1);
		Bundle b = new Bundle();
		b.putString("ad_type", answer.adType);
		// The material goes into the Bundle as Serializable. mAdMateriadl is not set here.
		b.putSerializable("ad_material", answer.material);
		msg.setData(b);
		resultHandler.sendMessage(msg);
	}
}

/*
 * Receives MRAID command messages, each carrying a Bundle, and runs them on the main looper so
 * that views and dialogs are only touched from that thread, whatever thread sent the message. Each
 * case reads its own bundle keys and then updates the web view's MRAID state, asks the banner's
 * launch listener to pause refreshing, reports tracking, or fires an MRAID error event back to the
 * page. Expansion hands the URL to a background thread, together with dialog options whose close
 * actions refer back to this handler. expandedAdView and exPandDialog are public so other code can
 * store the expanded view and its dialog here; updateOrientation resizes that dialog.
 */
package com.adsmogo.ycm.android.ads.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.adsmogo.ycm.android.ads.util.EnumUtil;
import com.adsmogo.ycm.android.ads.util.LogUtil;

import app.ads.AdDismissListener;
import app.ads.CloseClickListener;
import app.ads.ExpandUrlThread;
import app.ads.MraidCloseTask;

/** Runs the page's MRAID commands on the main thread: open, expand, close, play video, picture results. */
public class AdMessageHandler extends Handler {
	/**
	 * Values of msg.what; any other code goes to Handler's default handling.
	 */
	public static final int OPEN = 1001, EXPAND = 1002, CLOSE = 1003, RESIZE = 1004, PLAY_VIDEO = 1005, STORE_PICTURE = 1009,
			ERROR = 1010;
	public final AdWebView mWebView;
	public final MraidInterface mraidInterface;
	public final Context mContext;
	public AdWebView expandedAdView;
	public ExpandWebDialog exPandDialog;

	public AdMessageHandler(AdWebView webView) {
		// Bound to the main looper even when constructed on another thread; AdWebView.getHandler
		// also falls back to this handler.
		super(Looper.getMainLooper());
		mWebView = webView;
		mraidInterface = webView.mraidInterface;
		mContext = webView.context;
	}

	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		switch (msg.what) {
		case OPEN:
			// Ignored unless a listener was set through setAdWebOldSdkListener.
			if (mWebView.getJavascriptInterface().oldSdkListener != null)
				mWebView.getJavascriptInterface().oldSdkListener.openweb(b.getString("url"));
			break;
		case EXPAND:
			// Missing keys take Bundle defaults: a null url, sizes of 0 and false.
			expand(b.getString("url"), b.getInt("width"), b.getInt("height"), b.getBoolean("useCustomClose"));
			break;
		case CLOSE:
			mraidInterface.close();
			break;
		case RESIZE:
			resize(b.getInt("width"), b.getInt("height"));
			break;
		case PLAY_VIDEO:
			// Refresh is paused before the video opens; AdDismissListener receives this handler
			// for when the player closes.
			if (mWebView.mAdLaunchListener != null)
				mWebView.mAdLaunchListener.bannerPlayVideoPause();
			if (mWebView.mTrackListener != null)
				mWebView.mTrackListener.onBannerOpenVideo();
			AdVideoDialogPlayer player = new AdVideoDialogPlayer(mContext, b.getString("url"));
			player.setOnDismissListener(new AdDismissListener(this));
			player.show();
			break;
		case STORE_PICTURE:
			// Tracked only when the bundle reports the picture as stored; false or a missing key
			// does nothing.
			if (b.getBoolean("storePicture") && mWebView.mTrackListener != null)
				mWebView.mTrackListener.onBannerStorePicture();
			break;
		case ERROR:
			mraidInterface.fireErrorEvent(b.getString("error.Message"), b.getString("error.Action"));
			break;
		default:
			super.handleMessage(msg);
		}
	}

	/** Fetches the creative at url and shows it in the expand dialog. */
	private void expand(String url, int width, int height, boolean useCustomClose) {
		// A null or empty URL fires an error event and nothing is tracked.
		if (TextUtils.isEmpty(url)) {
			mraidInterface.fireErrorEvent("expand needs a url", "expand");
			return;
		}
		LogUtil.addLog("expand " + url);
		if (mWebView.mTrackListener != null)
			mWebView.mTrackListener.onBannerExpand();
		DialogOptions options = new DialogOptions();
		options.dismissRunnable = new MraidCloseTask(this);
		options.closeListener = new CloseClickListener(this);
		options.customClose = useCustomClose;
		options.width = width;
		new ExpandUrlThread(this, url, new StringBuffer(), options, width, height, useCustomClose).start();
	}

	/** Gives the ad view a new size in dp; close() brings the old one back. */
	private void resize(int width, int height) {
		ViewGroup.LayoutParams lp = mWebView.getLayoutParams();
		// The layout params are null until the view has been given them by a parent, and zero or
		// negative sizes are rejected with an error event.
		if (lp == null || width <= 0 || height <= 0) {
			mraidInterface.fireErrorEvent("resize needs a width and a height", "resize");
			return;
		}
		float d = mContext.getResources().getDisplayMetrics().density;
		// The old size in pixels is saved before being overwritten; density 1.5 with 300 by 250 dp
		// gives 450 by 375 px.
		mraidInterface.sizeBeforeResize = new int[] { lp.width, lp.height };
		lp.width = (int) (width * d);
		lp.height = (int) (height * d);
		mWebView.setLayoutParams(lp);
		// The state is set before the event fires so the page sees resized while handling it.
		mraidInterface.setState(EnumUtil.STATES.resized);
		mraidInterface.fireStateChangeEvent(EnumUtil.STATES.resized);
		if (mWebView.mAdLaunchListener != null)
			mWebView.mAdLaunchListener.bannerResizePause();
		if (mWebView.mTrackListener != null)
			mWebView.mTrackListener.onBannerResize();
	}

	/** Keeps the expand dialog filling the screen after a turn of the device. */
	public void updateOrientation() {
		if (exPandDialog != null && exPandDialog.isShowing() && exPandDialog.getWindow() != null)
			exPandDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}

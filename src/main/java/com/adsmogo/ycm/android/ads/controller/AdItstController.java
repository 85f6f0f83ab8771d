package com.adsmogo.ycm.android.ads.controller;

import android.content.Context;
import android.text.TextUtils;

import com.adsmogo.ycm.android.ads.api.AdInterstitial;
import com.adsmogo.ycm.android.ads.base.RunThread;
import com.adsmogo.ycm.android.ads.conListener.AdItstControllerListener;
import com.adsmogo.ycm.android.ads.conListener.AdItstTrackListener;
import com.adsmogo.ycm.android.ads.util.Utils;
import com.adsmogo.ycm.android.ads.views.ItstDialog;

import app.ads.EmptyActionListener;
import app.ads.InterstitialListenerForwarder;
import app.ads.ItstCloseListener;
import app.ads.ItstTouchListener;
import app.ads.ItstWebBridge;
import app.ads.ItstWebLoadListener;
import app.ads.RequestRunnable;

/** Runs an interstitial: requests an ad, prepares its dialog and shows it when asked. */
public class AdItstController extends AdBaseController {
	public final AdItstControllerListener mControllerListener;
	public final AdItstTrackListener mAdItstTrackListener;
	public ItstDialog dialog;

	public AdItstController(Context context, AdInterstitial interstitial) {
		super(context, "itst");
		mControllerListener = new InterstitialListenerForwarder(interstitial);
		mAdItstTrackListener = new AdItstTrackListener() {
			public void onItstShow() {
				SendTrack(33);
			}
		};
		mRunThread = new RunThread(new RequestRunnable(this));
	}

	/** Requests an ad (once, right away). */
	public void load() {
		isRun = true;
		// RequestRunnable is posted to the main thread for the next loop turn.
		mRunThread.postRunable(0);
	}

	/** Shows the prepared ad; false when there is none. */
	public boolean show() {
		// Returns false until an answer has built a dialog, and while that dialog is showing.
		if (dialog == null || dialog.isShowing())
			return false;
		dialog.show();
		return true;
	}

	public void stop() {
		isRun = false;
		mRunThread.stop();
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/** Opens the ad's landing page. */
	public void onClickItst(String url) {
		openLanding(new ItstWebBridge(this), url);
	}

	protected int[] adSize() {
		return new int[] { mContext.getResources().getDisplayMetrics().widthPixels,
				mContext.getResources().getDisplayMetrics().heightPixels };
	}

	protected void onAdAnswer(Answer answer) {
		// The dialog needs HTML, so an answer without it counts as failed.
		if (answer == null || TextUtils.isEmpty(answer.material.getcHtmlData())) {
			mControllerListener.onFailedToReceiveItstAd();
			return;
		}
		mData = answer.data;
		mAdMateriadl = answer.material;
		// The material's HTML is replaced before the dialog is built from that material.
		mAdMateriadl.setcHtmlData(Utils.getMraidCretive(mContext, mAdMateriadl, mData));
		dialog = new ItstDialog(mContext, mAdMateriadl, mData);
		dialog.mAdOnTouchListener = new ItstTouchListener(this);
		dialog.mAdWebLoadedListener = new ItstWebLoadListener(this);
		dialog.mItstLaunchListener = new ItstCloseListener(this);
		dialog.mWebView.setAdWebOldSdkListener(new ItstWebBridge(this));
		dialog.mWebView.setOnActionListener(new EmptyActionListener(this, 0));
		// All listeners are wired before this, so a show() called from the callback finds the
		// dialog complete.
		mControllerListener.onReceivedItstAd();
	}
}

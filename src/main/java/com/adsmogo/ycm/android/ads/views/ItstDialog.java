/*
 * Builds an interstitial as a translucent full-screen Dialog. A FrameLayout holds an AdWebView
 * filling it and a 50 dp close button pinned top-right, which starts out gone. The web view is
 * tied back to this dialog through containerDialog, a TouchForwarder and an
 * ItstDialogLoadedListener, and the creative loads only on the first show(). Sensor, blow and
 * share calls pass straight to the web view, while loadSupportSensor and loadSdkInfo post messages
 * 0 and 1 to an ItstDialogHandler. Every dismissal closes the sensor, stops blow and tells the
 * launch listener.
 */
package com.adsmogo.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adsmogo.ycm.android.ads.base.AdData;
import com.adsmogo.ycm.android.ads.base.AdMaterial;
import com.adsmogo.ycm.android.ads.conListener.AdItstLaunchListener;
import com.adsmogo.ycm.android.ads.conListener.AdOnTouchListener;
import com.adsmogo.ycm.android.ads.conListener.AdWebViewLoadedListener;

import app.ads.DialogCloseRunnable;
import app.ads.DialogDismissRunnable;
import app.ads.ItstCloseButtonListener;
import app.ads.ItstDialogHandler;
import app.ads.ItstDialogLoadedListener;
import app.ads.ItstDialogRecordHandler;
import app.ads.TouchForwarder;

/** The interstitial: a full-screen dialog with the ad's web view and a close button. */
public class ItstDialog extends Dialog {
	public final Context mContext;
	public final AdMaterial mAdMaterial;
	public final AdWebView mWebView;
	public final ImageView mCloseButton;
	public DialogOptions mOptions;
	public AdOnTouchListener mAdOnTouchListener;
	public AdWebViewLoadedListener mAdWebLoadedListener;
	public AdItstLaunchListener mItstLaunchListener;
	/**
	 * Both handlers are bound to this dialog when it is constructed. recordHandler is the one
	 * handed to the web view by startblow.
	 */
	private final ItstDialogHandler handler = new ItstDialogHandler(this);
	private final ItstDialogRecordHandler recordHandler = new ItstDialogRecordHandler(this);
	/**
	 * Set on the first show(), so showing the dialog again does not reload the creative.
	 */
	private boolean loaded;

	public ItstDialog(Context context, AdMaterial material, AdData data) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
		mAdMaterial = material;
		FrameLayout root = new FrameLayout(context);
		mWebView = new AdWebView(context);
		// Lets the web view reach its dialog. MraidInterface.close uses this link to dismiss the
		// dialog or run its close options.
		mWebView.containerDialog = this;
		mWebView.adPlacementType = "interstitial";
		mWebView.setIssupportMraid(material.isMraid());
		mWebView.setServerTransparent(material.isTrans());
		mWebView.setmData(data);
		// Only transparent creatives get a transparent web view background. Other creatives keep
		// the default background.
		if (material.isTrans())
			mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setOnTouchListener(new TouchForwarder(this));
		mWebView.mAdWebLoadedListener = new ItstDialogLoadedListener(this);
		root.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mCloseButton = new ImageView(context);
		mCloseButton.setVisibility(View.GONE);
		mCloseButton.setOnClickListener(new ItstCloseButtonListener(this));
		// Converts 50 dp to pixels. At a density of 2.0 the close button is 100x100 px.
		int size = (int) (50 * context.getResources().getDisplayMetrics().density);
		root.addView(mCloseButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
		// When getWindow() returns null, the window background is left unchanged.
		if (getWindow() != null)
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Runs on every dismissal, whatever caused it, so the sensor and blow recording are
		// stopped even when the ad closes itself through MRAID.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				closeSensor();
				endblow();
				if (mItstLaunchListener != null)
					mItstLaunchListener.itstClose();
			}
		});
	}

	/** Shows the dialog and loads the creative into it the first time. */
	public void show() {
		super.show();
		if (!loaded) {
			loaded = true;
			mWebView.loadCreative(mAdMaterial.getcHtmlData(), mAdMaterial.getcUrl());
		}
	}

	/** How the dialog closes: MRAID ads close through the container, others are dismissed. */
	public DialogOptions getOptions(Bundle bundle) {
		DialogOptions options = new DialogOptions();
		options.dismissRunnable = mAdMaterial.isMraid() ? new DialogCloseRunnable(this) : new DialogDismissRunnable(this);
		// customClose is false when the bundle is null or has no useCustomClose entry.
		options.customClose = bundle != null && bundle.getBoolean("useCustomClose", false);
		return options;
	}

	public void openSensor() {
		mWebView.openSensor();
	}

	public void closeSensor() {
		mWebView.closeSensor();
	}

	public void startblow() {
		mWebView.startBlow(recordHandler);
	}

	public void endblow() {
		mWebView.stopBlow();
	}

	public void loadSupportSensor() {
		// Returns at once; the work happens when ItstDialogHandler handles message 0.
		handler.sendEmptyMessage(0);
	}

	public void loadSdkInfo() {
		handler.sendEmptyMessage(1);
	}

	public void onShareClicked() {
		mWebView.onShareClicked();
	}
}

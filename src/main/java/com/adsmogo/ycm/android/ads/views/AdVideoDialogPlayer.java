/*
 * Plays a video URL in a full-screen black dialog holding a surface, a progress wheel over it and
 * a close button at the top right. play takes the surface's holder and prepares the player
 * asynchronously; the prepared, completion and buffering listeners each receive this dialog and
 * react from there. An orientation listener runs between onStart and onStop, and onStop releases
 * the player.
 */
package com.adsmogo.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.adsmogo.ycm.android.ads.util.LogUtil;

import app.ads.VideoBufferingListener;
import app.ads.VideoCloseListener;
import app.ads.VideoDialogCompletionListener;
import app.ads.VideoDialogPreparedListener;
import app.ads.VideoOrientationListener;
import app.ads.VideoSurfaceCallback;

/** Plays an ad's video full screen with a loading wheel and a close button; closes at the end. */
public class AdVideoDialogPlayer extends Dialog {
	public final Context mContext;
	public final String url;
	/**
	 * Null after onStop, so code using it afterwards must check.
	 */
	public MediaPlayer mediaPlayer;
	public int mSeek;
	public final ProgressBar cacheView;
	public int lastOrientation;
	private final VideoOrientationListener orientationListener;

	public AdVideoDialogPlayer(Context context, String url) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mContext = context;
		this.url = url;
		// The orientation when the dialog was built.
		lastOrientation = context.getResources().getConfiguration().orientation;
		FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(Color.BLACK);
		SurfaceView surface = new SurfaceView(context);
		surface.getHolder().addCallback(new VideoSurfaceCallback(this));
		root.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		cacheView = new ProgressBar(context);
		root.addView(cacheView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		Button close = new Button(context);
		close.setText("关闭");
		close.setOnClickListener(new VideoCloseListener(this));
		root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
		// Created here but only given a source in play.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new VideoDialogPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new VideoDialogCompletionListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
		orientationListener = new VideoOrientationListener(this, context);
	}

	/** Starts loading the video onto the surface. */
	public void play(SurfaceHolder holder) {
		try {
			// reset returns the player to its idle state, which setDataSource requires if play
			// runs more than once.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setDisplay(holder);
			// Returns at once; the prepared listener is called later when the video can start.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtil.addErrorLog("video " + e.getMessage());
			dismiss();
		}
	}

	protected void onStart() {
		super.onStart();
		// Enabled only when the device can report orientation.
		if (orientationListener.canDetectOrientation())
			orientationListener.enable();
	}

	protected void onStop() {
		orientationListener.disable();
		if (mediaPlayer != null) {
			// Released and nulled so a second onStop does not release it twice.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onStop();
	}

	/** Keeps the video filling the screen after a turn of the device. */
	public void onOrientationChange(int orientation) {
		if (getWindow() != null)
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}

package com.adsmogo.mriad.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import app.ads.BackgroundTouchBlocker;
import app.ads.BackgroundTouchListener;
import app.ads.RmChromeClient;
import app.ads.RmCloseClickListener;
import app.ads.RmWebViewClient;
import app.ads.WebViewPlayerListener;

import com.adsmogo.mriad.controller.AdsMogoController;
import com.adsmogo.mriad.controller.AdsMogoUtilityController;
import com.adsmogo.mriad.util.AdsMogoPlayerListener;

/**
 * The rich-media ad view: a web view whose page talks to the script object "mogo"
 * (AdsMogoUtilityController). Once the page has loaded its size is measured and the owner hears
 * onAdSucceed; a load error gives onAdFailure. A video plays over the app in a layer (id 102) that
 * blocks the touches behind it, and the ad's rotation pauses meanwhile.
 */
public class AdsMogoRMWebView extends WebView {
	/** What the owner of a rich-media view hears. */
	public interface AdsMogoRmViewListener {
		void handleRequest(String url);

		void onAdFailure();

		void onAdStart();

		void onAdStop();

		void onAdSucceed();

		/** The ad asks to close; true when the owner has handled it. */
		boolean onDefaultClose();

		boolean onExpand();

		boolean onExpandClose();

		boolean onResize();

		boolean onResizeClose();
	}

	/**
	 * May be null; every use checks it.
	 */
	private final AdsMogoRmViewListener listener;
	private final AdsMogoUtilityController controller;
	private final float density;
	private int contentWidth, contentHeight;
	private boolean videoPlaying;
	/** The touch listener its owner set, put back after a video. */
	private OnTouchListener ownerTouch;

	public AdsMogoRMWebView(Context context, AdsMogoRmViewListener listener) {
		super(context);
		this.listener = listener;
		this.density = context.getResources().getDisplayMetrics().density;
		this.controller = new AdsMogoUtilityController(this, context);
		getSettings().setJavaScriptEnabled(true);
		// Added before any page loads; the page reaches it as window.mogo.
		addJavascriptInterface(controller, "mogo");
		setWebViewClient(new RmWebViewClient(this));
		setWebChromeClient(new RmChromeClient(this));
	}

	/** The page is ready (true) or could not be shown (false). */
	public void onRmAndAdRead(boolean ready) {
		if (listener == null)
			return;
		if (ready)
			listener.onAdSucceed();
		else
			listener.onAdFailure();
	}

	/** Closes the ad: the owner first, else the view hides. */
	public void close() {
		// The owner returning true keeps the view as it is.
		if (listener == null || !listener.onDefaultClose())
			setVisibility(View.GONE);
	}

	/** Adds a close button in the top right corner (interstitials). */
	public void showCloseButton() {
		Button close = new Button(getContext());
		close.setText("X");
		close.setOnClickListener(new RmCloseClickListener(this));
		// 40 dp square: 80 px at density 2, 60 px at 1.5.
		int side = (int) (40 * density);
		addView(close, new LayoutParams(side, side, 0, 0));
		close.setTag("close");
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// The blocker set during a video is not remembered, so ownerTouch still holds the owner's
		// listener to put back.
		if (!(l instanceof BackgroundTouchListener))
			ownerTouch = l;
		super.setOnTouchListener(l);
	}

	public boolean isVideoPlaying() {
		return videoPlaying;
	}

	/** Plays a video in a layer over the app (id 102); the web view comes back when it ends. */
	public void playVideo(String url, AdsMogoController.PlayerProperties player, AdsMogoController.Properties background) {
		View root = getRootView();
		// When the view has no parent, nothing plays and no callback comes.
		if (!(root instanceof ViewGroup) || root == this)
			return;
		RelativeLayout layer = new RelativeLayout(getContext());
		layer.setId(102);
		// The layer takes the touches so the app behind it gets none.
		layer.setOnTouchListener(new BackgroundTouchBlocker(this));
		if (background.useBackground)
			layer.setBackgroundColor(background.color());
		final VideoView video = new VideoView(getContext());
		final AdsMogoPlayerListener playerListener = new WebViewPlayerListener(this);
		// Copied into finals for the listeners below.
		final boolean loop = player.doLoop, muted = player.audioMuted;
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(loop);
				if (muted)
					mp.setVolume(0f, 0f);
				playerListener.onPrepared();
			}
		});
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				playerListener.onComplete();
			}
		});
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				playerListener.onError();
				// True marks the error handled, so the completion listener is not called after it.
				return true;
			}
		});
		if (player.showControl)
			video.setMediaController(new MediaController(getContext()));
		video.setVideoURI(Uri.parse(url));
		// -1 is MATCH_PARENT, -2 WRAP_CONTENT: full width, height to fit, centred.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		layer.addView(video, lp);
		((ViewGroup) root).addView(layer, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
		// The layer went in last, so it draws above the root's other children; INVISIBLE, unlike
		// GONE, keeps this view's space.
		setVisibility(View.INVISIBLE);
		setVideoPlaying(this, true, true);
		if (player.autoPlay)
			video.start();
	}

	public static AdsMogoRmViewListener listener(AdsMogoRMWebView v) {
		return v.listener;
	}

	public static float density(AdsMogoRMWebView v) {
		return v.density;
	}

	public static void setContentHeight(AdsMogoRMWebView v, int heightDp) {
		v.contentHeight = heightDp;
	}

	public static void setContentWidth(AdsMogoRMWebView v, int widthDp) {
		v.contentWidth = widthDp;
	}

	public static AdsMogoUtilityController controller(AdsMogoRMWebView v) {
		return v.controller;
	}

	public static AdsMogoController.Dimensions contentSize(AdsMogoRMWebView v) {
		// A new object each call, in dp as set through setContentWidth and setContentHeight.
		return new AdsMogoController.Dimensions(0, 0, v.contentWidth, v.contentHeight);
	}

	/**
	 * A video starts or ends: while it plays the ad's rotation pauses (onAdStop) and, with block,
	 * the ad itself takes no touches; after it the rotation goes on (onAdStart) and the owner's touch
	 * listener is back.
	 */
	public static void setVideoPlaying(AdsMogoRMWebView v, boolean playing, boolean block) {
		v.videoPlaying = playing;
		// Goes through the override above, so a blocker is never stored as ownerTouch; a null
		// ownerTouch leaves no listener.
		v.setOnTouchListener(block ? new BackgroundTouchListener(v) : v.ownerTouch);
		// The flag and touch listener change even without an owner.
		if (v.listener == null)
			return;
		if (playing)
			v.listener.onAdStop();
		else
			v.listener.onAdStart();
	}
}

/*
 * Builds a banner's visible content from one ad material at a time: a web view that loads the
 * creative's HTML, or a GIF view that takes its place when the material's GIF data decodes, with a
 * dimmed confirm layer stacked above both. setContent picks the child to show, sizes it, gives it
 * a touch listener built from the confirm area and starts the entrance animation, and
 * onAdTouchEvent decides from a touch point and an area whether that layer appears. The show event
 * is tracked and controller.beginShowTime stamped either when the web page reports it has loaded
 * or at once for a GIF. The sensor, microphone, SDK-info and share methods pass straight through
 * to the web view.
 */
package com.adsmogo.ycm.android.ads.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.FrameLayout;

import com.adsmogo.ycm.android.ads.animations.EnlargementAnimation;
import com.adsmogo.ycm.android.ads.animations.FadeinAnimation;
import com.adsmogo.ycm.android.ads.animations.Rotate3dAnimation;
import com.adsmogo.ycm.android.ads.base.AdData;
import com.adsmogo.ycm.android.ads.base.AdMaterial;
import com.adsmogo.ycm.android.ads.base.GifEngine;
import com.adsmogo.ycm.android.ads.conListener.AdBannerTrackListener;
import com.adsmogo.ycm.android.ads.conListener.AdOnTouchListener;
import com.adsmogo.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.adsmogo.ycm.android.ads.controller.AdBannerController;
import com.adsmogo.ycm.android.ads.controller.AdBaseController;

import app.ads.AdContentRecordHandler;
import app.ads.AdContentTouchListener;
import app.ads.BannerTouchListener;
import app.ads.BannerTrackListener;
import app.ads.BannerWebBridge;
import app.ads.ConfirmButtonTouchListener;
import app.ads.NoOpActionListener;
import app.ads.ViewAnimationEndListener;

/**
 * The banner's content: the ad's web view (or a GIF view), and the confirm layer that a touch in the
 * ad's confirm area shows.
 */
public class AdContentView extends FrameLayout {
	/**
	 * Shared with the controller: this view writes its beginShowTime when an ad counts as shown
	 * and its isHiddenPaused flag on hide.
	 */
	private final AdBannerController controller;
	public final AdWebView mWebView;
	public AdOnTouchListener mBannerTouchListener;
	public AdBannerTrackListener mBannerTrackListener;
	public final FrameLayout mConfirmLayout;
	public final Button mConfirmButton;
	private final AdContentRecordHandler recordHandler;
	private GifImageView gifView;
	private AdData mData;
	private String downloadTrack;

	/**
	 * Children are added web view first and confirm layer second, and a FrameLayout draws later
	 * children on top, so the layer covers the ad when visible.
	 */
	public AdContentView(Context context, final AdBannerController controller) {
		super(context);
		this.controller = controller;
		mBannerTouchListener = new BannerTouchListener(controller);
		mBannerTrackListener = new BannerTrackListener(controller);
		recordHandler = new AdContentRecordHandler(this);
		mWebView = new AdWebView(context);
		mWebView.mAdLaunchListener = controller.mAdLaunchListener;
		mWebView.mTrackListener = mBannerTrackListener;
		mWebView.setAdWebOldSdkListener(new BannerWebBridge(controller));
		mWebView.setOnActionListener(new NoOpActionListener(controller, 0));
		// The show time starts only when the page reports it has loaded, not when loadCreative is
		// called, so slow creatives are not counted early.
		mWebView.mAdWebLoadedListener = new AdWebViewLoadedListener() {
			public void onWebViewLoadFinished() {
				controller.beginShowTime = System.currentTimeMillis();
				mBannerTrackListener.onBannerShow();
			}
		};
		// A download link in the creative is not fetched by the web view; the optional track URL
		// is pinged and the link is handed to whichever activity views it.
		mWebView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(final String url, String agent, String disposition, String mime, long length) {
				// Copied into a final local so a later setAdDownloadTrack cannot change what this
				// thread pings; with no track set the ping is skipped but the link still opens.
				final String track = downloadTrack;
				if (track != null) {
					// The ping runs off the calling thread so the network call does not block it.
					new Thread("ycm-download-track") {
						public void run() {
							AdBaseController.ping(track);
						}
					}.start();
				}
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
				// Activity.
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mConfirmLayout = new FrameLayout(context);
		// Alpha 0x99 of 0xFF, about 60% opaque black, dims the ad behind the button.
		mConfirmLayout.setBackgroundColor(0x99000000);
		mConfirmButton = new Button(context);
		mConfirmButton.setText("确定");
		mConfirmButton.setTextColor(Color.WHITE);
		mConfirmButton.setBackgroundColor(0xFF2E7D32);
		// Not clickable, so the button does not consume touches and they reach the layer's own
		// touch listener.
		mConfirmButton.setClickable(false);
		mConfirmLayout.addView(mConfirmButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mConfirmLayout.setOnTouchListener(new ConfirmButtonTouchListener(this));
		// Starts hidden; onAdTouchEvent shows it and setContent hides it again for the next
		// material.
		mConfirmLayout.setVisibility(View.GONE);
		addView(mConfirmLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The web view keeps its own reference because loadSdkInfo reads the ad id from it.
	 */
	public void setMdata(AdData data) {
		mData = data;
		mWebView.setmData(data);
	}

	public void setAdDownloadTrack(String track) {
		downloadTrack = track;
	}

	/** Shows a material at the given size (0 = fill), with its confirm area (0 wide = none) and entrance animation. */
	public void setContent(AdMaterial material, int width, int height, int confirmX, int confirmY, int confirmWidth,
			int confirmHeight) {
		setVisibility(View.VISIBLE);
		// Clears a confirm layer left open by the previous material.
		mConfirmLayout.setVisibility(View.GONE);
		// Removes the previous GIF view so at most one exists; the web view is reused rather than
		// replaced.
		if (gifView != null) {
			removeView(gifView);
			gifView = null;
		}
		View shown = mWebView;
		// The GIF path is taken only when the material has GIF data and CreateGifImage returns
		// non-null; otherwise the web view is used.
		GifEngine gif = material.getGifData() != null ? GifEngine.CreateGifImage(material.getGifData()) : null;
		if (gif != null) {
			gifView = new GifImageView(getContext(), gif);
			// Index 0 places the GIF view beneath the web view and the confirm layer.
			addView(gifView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mWebView.setVisibility(View.GONE);
			shown = gifView;
			// A GIF has nothing to load asynchronously, so it counts as shown immediately instead
			// of waiting for onWebViewLoadFinished.
			controller.beginShowTime = System.currentTimeMillis();
			mBannerTrackListener.onBannerShow();
		} else {
			mWebView.setVisibility(View.VISIBLE);
			mWebView.setIssupportMraid(material.isMraid());
			mWebView.setServerTransparent(material.isTrans());
			// Transparent only when the server marks the creative transparent, letting the app
			// show through; otherwise a white page.
			mWebView.setBackgroundColor(material.isTrans() ? Color.TRANSPARENT : Color.WHITE);
			mWebView.loadCreative(material.getcHtmlData(), material.getcUrl());
		}
		// Width and height are used as pixels, and zero or negative means fill; width 320 with
		// height 0 gives a 320 px wide view as tall as this layout.
		shown.setLayoutParams(new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, height > 0 ? height : LayoutParams.MATCH_PARENT));
		// The listener takes the confirm size before its position; a confirm width of 0 means the
		// material has no confirm area.
		shown.setOnTouchListener(new AdContentTouchListener(this, material, confirmWidth, confirmHeight, confirmX, confirmY));
		animate(shown, material.getAnim());
	}

	/**
	 * Names other than fadein, enlarge and flip, including null, show the view without animation.
	 */
	private static void animate(View view, String anim) {
		if ("fadein".equals(anim)) {
			new FadeinAnimation(view).startAnimation();
		} else if ("enlarge".equals(anim)) {
			new EnlargementAnimation(view).startAnimation();
		} else if ("flip".equals(anim)) {
			// The pivot is the view's current centre; before its first layout both sizes are 0, so
			// the pivot is then the top-left corner.
			float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
			// Only the first quarter-turn, 0 to 90 degrees over 500 ms with depth 310, is started
			// here; the end listener receives the view and the same centre.
			Rotate3dAnimation half = new Rotate3dAnimation(0, 90, cx, cy, 310.0f, true);
			half.setDuration(500);
			half.setAnimationListener(new ViewAnimationEndListener(view, cx, cy));
			view.startAnimation(half);
		}
	}

	/** The confirm area in view pixels, from its place and size in dp. */
	public Rect calcBtnClickArea(int x, int y, int width, int height) {
		// Scales dp by screen density and truncates; density 2 with x 10, y 20, width 100, height
		// 40 gives Rect(20, 40, 220, 120).
		float d = getResources().getDisplayMetrics().density;
		return new Rect((int) (x * d), (int) (y * d), (int) ((x + width) * d), (int) ((y + height) * d));
	}

	/** A touch in the confirm area shows the confirm layer; one outside it is only tracked. */
	public boolean onAdTouchEvent(View view, MotionEvent event, Rect area) {
		// Coordinates are truncated to int; Rect.contains includes the left and top edges but not
		// the right and bottom ones.
		if (area.contains((int) event.getX(), (int) event.getY())) {
			mBannerTrackListener.onBannerInAreaClick();
			mConfirmLayout.setVisibility(View.VISIBLE);
			// bringToFront moves the layer to the end of the child list, and requestLayout makes
			// the parent lay out and redraw with that order.
			mConfirmLayout.bringToFront();
			requestLayout();
			return true;
		}
		mBannerTrackListener.onBannerOutAreaClick();
		return false;
	}

	/** MRAID close of a banner: hidden until the next start. */
	public void hide() {
		// Sets the controller's paused flag before hiding so the controller can tell this hide
		// apart from other states.
		controller.isHiddenPaused = true;
		setVisibility(View.GONE);
	}

	public void openSensor() {
		mWebView.openSensor();
	}

	public void closeSensor() {
		mWebView.closeSensor();
	}

	public void startblow() {
		// The record handler built in the constructor receives the microphone levels; a call while
		// recording is already running does nothing.
		mWebView.startBlow(recordHandler);
	}

	public void endblow() {
		mWebView.stopBlow();
	}

	public void loadSupportSensor() {
		mWebView.loadSupportSensor();
	}

	public void loadSdkInfo() {
		mWebView.loadSdkInfo();
	}

	public void onShareClicked() {
		mWebView.onShareClicked();
	}
}

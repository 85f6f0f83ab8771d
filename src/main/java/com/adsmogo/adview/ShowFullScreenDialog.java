package com.adsmogo.adview;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.DialogCloseListener;
import app.ads.FullScreenCancelListener;
import app.ads.FullScreenDialog;
import app.ads.FullScreenKeyListener;
import app.ads.FullScreenOrientationListener;
import app.ads.RoundedBorderView;

import com.adsmogo.adapters.AdsMogoAdapter;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The SDK's full-screen interstitial dialog: an interstitial adapter hands it its ad view, and it shows
 * the view centred on a dimmed screen inside a rounded border, with a close button. BACK first asks the
 * adapter; the close button closes when the adapter lets it; a cancel tells the adapter that it closed
 * (done when a countdown of the ad ran out). It lays the ad out again when the screen turns.
 */
public class ShowFullScreenDialog {
	/** The dialog each adapter shows. */
	private static final Map<AdsMogoAdapter, ShowFullScreenDialog> SHOWN = new WeakHashMap<AdsMogoAdapter, ShowFullScreenDialog>();
	private final Activity activity;
	private final AdsMogoAdapter adapter;
	private final View adView;
	private final int adWidth;
	private final int adHeight;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private FullScreenDialog dialog;
	private OrientationEventListener orientationListener;
	private boolean showing;
	/** The ad's countdown in ms (0: none) and the seconds it has been shown. */
	private final int countdown;
	private int seconds;
	private int backCount;
	private int orientation;
	private boolean landscape;
	private boolean built;
	private RelativeLayout root;

	public ShowFullScreenDialog(Activity activity, AdsMogoAdapter adapter, View adView, int width, int height,
			int countdownMs) {
		this.activity = activity;
		this.adapter = adapter;
		this.adView = adView;
		this.adWidth = width;
		this.adHeight = height;
		this.countdown = countdownMs;
	}

	public void showDialog() {
		// The dialog's onCreate calls build(). Until then built is false and layout() does
		// nothing.
		dialog = new FullScreenDialog(this, activity, 0);
		dialog.setOnKeyListener(new FullScreenKeyListener(this));
		dialog.setOnCancelListener(new FullScreenCancelListener(this));
		dialog.show();
		showing = true;
		synchronized (SHOWN) {
			SHOWN.put(adapter, this);
		}
		orientationListener = new FullScreenOrientationListener(this, activity);
		orientationListener.enable();
		// Ticks once a second while showing. With 5000 ms, seconds climbs to 6 (countdown/1000 +
		// 1) and the ticks stop.
		if (countdown > 0)
			handler.postDelayed(new Runnable() {
				public void run() {
					if (showing && seconds <= countdown / 1000) {
						seconds++;
						handler.postDelayed(this, 1000);
					}
				}
			}, 1000);
	}

	/** Closes the dialog that the adapter shows, if any (AdsMogoInterstitial.closeAdsMogoInterstitial). */
	public static void close(AdsMogoAdapter adapter) {
		ShowFullScreenDialog d;
		synchronized (SHOWN) {
			d = SHOWN.remove(adapter);
		}
		// Closing is posted to the main looper, since close() may be called from any thread.
		if (d != null)
			d.handler.post(new Runnable() {
				public void run() {
					d.closeDialog();
				}
			});
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	/** Closes the dialog as a cancel, so the adapter hears that it closed. */
	public void closeDialog() {
		// cancel() rather than dismiss(), so FullScreenCancelListener runs and the adapter hears
		// that the dialog closed.
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
	}

	public static AdsMogoAdapter getAdapter(ShowFullScreenDialog d) {
		return d.adapter;
	}

	public static OrientationEventListener getOrientationListener(ShowFullScreenDialog d) {
		return d.orientationListener;
	}

	public static boolean getShowing(ShowFullScreenDialog d) {
		return d.showing;
	}

	public static void setShowing(ShowFullScreenDialog d, boolean showing) {
		d.showing = showing;
	}

	public static int getCountdown(ShowFullScreenDialog d) {
		return d.countdown;
	}

	public static int getSeconds(ShowFullScreenDialog d) {
		return d.seconds;
	}

	public static void setSeconds(ShowFullScreenDialog d, int seconds) {
		d.seconds = seconds;
	}

	public static int getBackCount(ShowFullScreenDialog d) {
		return d.backCount;
	}

	public static void setBackCount(ShowFullScreenDialog d, int backCount) {
		d.backCount = backCount;
	}

	public static Activity getActivity(ShowFullScreenDialog d) {
		return d.activity;
	}

	public static int getOrientation(ShowFullScreenDialog d) {
		return d.orientation;
	}

	public static void setOrientation(ShowFullScreenDialog d, int orientation) {
		d.orientation = orientation;
		// landscape always follows a new orientation; setLandscape can still set it apart.
		d.landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static void setLandscape(ShowFullScreenDialog d, boolean landscape) {
		d.landscape = landscape;
	}

	public static boolean isBuilt(ShowFullScreenDialog d) {
		return d.built;
	}

	public static View getAdView(ShowFullScreenDialog d) {
		return d.adView;
	}

	public static int getAdWidth(ShowFullScreenDialog d) {
		return d.adWidth;
	}

	public static int getAdHeight(ShowFullScreenDialog d) {
		return d.adHeight;
	}

	public static boolean isLandscape(ShowFullScreenDialog d) {
		return d.landscape;
	}

	/** Builds the dialog's content (from its onCreate). */
	public static void build(ShowFullScreenDialog d) {
		d.root = new RelativeLayout(d.activity);
		// Alpha 0x99 (153 of 255) dims the screen with black at about 60 %.
		d.root.setBackgroundColor(0x99000000);
		d.dialog.setContentView(d.root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		d.built = true;
		layout(d, d.adView, true, d.adWidth, d.adHeight, d.landscape);
	}

	/** Lays the ad out for the current screen: scaled down to fit, centred, in a border, with a close button. */
	public static void layout(ShowFullScreenDialog d, View ad, boolean built, int width, int height, boolean landscape) {
		if (!built)
			return;
		DisplayMetrics dm = d.activity.getResources().getDisplayMetrics();
		// The ad may take up 90 % of each side, and scale never exceeds 1, so small ads are not
		// enlarged. On a 1080x1920 screen a 1200x600 ad gets scale 0.81 and becomes 972x486.
		int maxW = dm.widthPixels * 9 / 10, maxH = dm.heightPixels * 9 / 10;
		double scale = Math.min(1.0, Math.min(maxW / (double) width, maxH / (double) height));
		int w = (int) (width * scale), h = (int) (height * scale);
		// Runs again when the screen turns. A view can have only one parent, so the ad is taken
		// from its old one first.
		d.root.removeAllViews();
		if (ad.getParent() != null)
			((ViewGroup) ad.getParent()).removeView(ad);
		FrameLayout frame = new FrameLayout(d.activity);
		// A 6 px border on each side: the frame is 12 px larger than the ad, and the ad is inset
		// by 6.
		frame.addView(new RoundedBorderView(d, d.activity, w, h), new FrameLayout.LayoutParams(w + 12, h + 12));
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(w, h);
		adParams.leftMargin = adParams.topMargin = 6;
		frame.addView(ad, adParams);
		Button close = new Button(d.activity);
		close.setText("X");
		close.setContentDescription("close");
		close.setTextColor(Color.WHITE);
		close.setBackgroundColor(0xCC333333);
		close.setOnClickListener(new DialogCloseListener(d));
		// At least 48 px, or a tenth of the ad's width (97 px for a 972 px ad), set flush with the
		// frame's right edge.
		int size = Math.max(48, w / 10);
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
		closeParams.leftMargin = w + 12 - size;
		frame.addView(close, closeParams);
		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(w + 12, h + 12);
		frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		d.root.addView(frame, frameParams);
	}
}

package com.adsmogo.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import app.ads.CloseButtonListener;

import com.adsmogo.adapters.AdsMogoAdapter;

import java.util.Map;
import java.util.WeakHashMap;

/** A plain interstitial dialog: the ad's view with a close button that asks the adapter first. */
public class InterstitialDialog extends Dialog {
	/** The dialog each adapter shows, so that the interstitial's close reaches it. */
	private static final Map<AdsMogoAdapter, InterstitialDialog> SHOWN = new WeakHashMap<AdsMogoAdapter, InterstitialDialog>();
	private final AdsMogoAdapter adapter;

	public InterstitialDialog(Context context, AdsMogoAdapter adapter, View ad) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.adapter = adapter;
		FrameLayout root = new FrameLayout(context);
		root.addView(ad);
		Button close = new Button(context);
		close.setText("X");
		close.setTextColor(Color.WHITE);
		close.setBackgroundColor(Color.DKGRAY);
		close.setOnClickListener(new CloseButtonListener(this));
		root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
		setContentView(root);
		// A cancel, such as BACK, reports the close as well.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				adapter.sendInterstitialCloseed(true);
			}
		});
	}

	@Override
	public void show() {
		super.show();
		synchronized (SHOWN) {
			// Registered only after show(). The map holds adapters weakly, so an entry goes once
			// its adapter is collected.
			SHOWN.put(adapter, this);
		}
	}

	/** Closes the dialog that the adapter shows, if any (AdsMogoInterstitial.closeAdsMogoInterstitial). */
	public static void close(AdsMogoAdapter adapter) {
		final InterstitialDialog d;
		synchronized (SHOWN) {
			// Taken out under the lock. Closing then goes to the main looper, since close() may be
			// called from any thread.
			d = SHOWN.remove(adapter);
		}
		if (d != null)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					// By the time the post runs the dialog may already be gone.
					if (d.isShowing())
						d.closeDialog();
				}
			});
	}

	public static AdsMogoAdapter getAdapter(InterstitialDialog dialog) {
		return dialog.adapter;
	}

	/** Closes the dialog and tells the adapter. */
	public void closeDialog() {
		// dismiss() does not fire the cancel listener, so the close is reported here. The dialog
		// stays in SHOWN until close() or until its adapter is collected.
		dismiss();
		adapter.sendInterstitialCloseed(true);
	}
}

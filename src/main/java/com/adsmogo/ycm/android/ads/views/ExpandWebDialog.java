/*
 * Moves an existing AdWebView into a full-screen translucent dialog, over a transparent or black
 * background chosen from the view's server-transparent flag, with a 50 dp close image at the top
 * right. The web view is given a reference to this dialog as its container. setDialogOptions
 * decides whether the close image shows and what a click on it does, and cancelling the dialog
 * runs the options' dismissRunnable.
 */
package com.adsmogo.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adsmogo.ycm.android.ads.util.Utils;

/** Full-screen dialog that shows an expanded MRAID creative, with a close button unless the ad draws its own. */
public class ExpandWebDialog extends Dialog {
	DialogOptions options;
	public final AdWebView webView;
	public final ImageView closeButton;

	public ExpandWebDialog(Context context, AdWebView webView, DialogOptions options) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.webView = webView;
		webView.containerDialog = this;
		FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(webView.isServerTransparent() ? Color.TRANSPARENT : Color.BLACK);
		// A view can have only one parent; adding it while still attached elsewhere would throw
		// IllegalStateException.
		if (webView.getParent() != null)
			((ViewGroup) webView.getParent()).removeView(webView);
		root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		closeButton = new ImageView(context);
		closeButton.setImageBitmap(Utils.loadAssetsBitmap(context, "ycm_mraid_close.png"));
		// 50 dp in pixels: density 2 gives a 100 px square.
		int size = (int) (50 * context.getResources().getDisplayMetrics().density);
		root.addView(closeButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
		if (getWindow() != null)
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				// Reads the field at cancel time, so options replaced later through
				// setDialogOptions take effect.
				if (ExpandWebDialog.this.options != null && ExpandWebDialog.this.options.dismissRunnable != null)
					ExpandWebDialog.this.options.dismissRunnable.run();
			}
		});
		// Called last because it needs closeButton to exist.
		setDialogOptions(options);
	}

	public void setDialogOptions(final DialogOptions o) {
		options = o;
		// Hidden only when customClose is Boolean.TRUE; null options or a null customClose keep
		// the button shown.
		closeButton.setVisibility(o != null && Boolean.TRUE.equals(o.customClose) ? View.GONE : View.VISIBLE);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With null options the click dismisses; otherwise closeListener wins over
				// dismissRunnable, and with neither set nothing happens.
				if (o == null)
					dismiss();
				else if (o.closeListener != null)
					o.closeListener.onClick(v);
				else if (o.dismissRunnable != null)
					o.dismissRunnable.run();
			}
		});
	}
}

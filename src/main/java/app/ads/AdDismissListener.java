/*
 * Resumes video playback in the handler's web view whenever the dialog it is attached to is
 * dismissed.
 */
package app.ads;

import android.content.DialogInterface;

import com.adsmogo.ycm.android.ads.views.AdMessageHandler;

public final class AdDismissListener implements DialogInterface.OnDismissListener {
	private AdMessageHandler handler;

	public AdDismissListener(AdMessageHandler handler) {
		this.handler = handler;
	}

	public final void onDismiss(DialogInterface dialoginterface) {
		handler.mWebView.playVideoResume();
	}
}

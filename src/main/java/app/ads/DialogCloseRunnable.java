/*
 * Wraps a dialog so that running it asks the MRAID interface of the dialog's web view to close.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.views.ItstDialog;

public final class DialogCloseRunnable implements Runnable {

	private ItstDialog dialog;


	public DialogCloseRunnable(ItstDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.mWebView.getMraidInterface().close();
	}

}

/*
 * Wraps a dialog so that running it dismisses that dialog, which lets the dismissal be handed off
 * as a task.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.views.ItstDialog;

public final class DialogDismissRunnable implements Runnable {

	private ItstDialog dialog;


	public DialogDismissRunnable(ItstDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.dismiss();
	}

}

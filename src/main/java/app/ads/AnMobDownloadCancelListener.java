package app.ads;

import android.content.DialogInterface;

/** Negative button of the AnMob download prompt: cancels the dialog. */
final class AnMobDownloadCancelListener implements DialogInterface.OnClickListener {
	/**
	 * The owner argument is not kept.
	 */
	AnMobDownloadCancelListener(AnMobEventListener owner) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Cancelling runs the dialog's cancel listener, if any.
		dialog.cancel();
	}
}

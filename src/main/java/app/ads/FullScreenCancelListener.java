/*
 * Cleans up a full-screen dialog on cancel. It stops orientation tracking, clears the showing
 * flag, reports the close to the adapter if there is one, and resets the seconds counter to 0.
 */
package app.ads;

import android.content.DialogInterface;

import com.adsmogo.adview.ShowFullScreenDialog;

public final class FullScreenCancelListener implements DialogInterface.OnCancelListener {
	private ShowFullScreenDialog dialog;

	public FullScreenCancelListener(ShowFullScreenDialog FullScreenDialogObject) {
		dialog = FullScreenDialogObject;
	}

	public final void onCancel(DialogInterface dialoginterface) {
		if (ShowFullScreenDialog.getOrientationListener(dialog) != null) {
			ShowFullScreenDialog.getOrientationListener(dialog).disable();
		}
		if (ShowFullScreenDialog.getShowing(dialog)) {
			ShowFullScreenDialog.setShowing(dialog, false);
		}
		if (ShowFullScreenDialog.getAdapter(dialog) != null) {
			// Reports true only when countdown is nonzero and countdown/1000 is one less than
			// seconds. For example, countdown 5000 with seconds 6 gives 5 - 6 = -1 and reports
			// true, while seconds 5 gives 0 and reports false.
			if (ShowFullScreenDialog.getCountdown(dialog) != 0
					&& ShowFullScreenDialog.getCountdown(dialog) / 1000
							- ShowFullScreenDialog.getSeconds(dialog) == -1) {
				ShowFullScreenDialog.getAdapter(dialog).sendInterstitialCloseed(true);
			} else {
				ShowFullScreenDialog.getAdapter(dialog).sendInterstitialCloseed(false);
			}
		}
		ShowFullScreenDialog.setSeconds(dialog, 0);
	}
}

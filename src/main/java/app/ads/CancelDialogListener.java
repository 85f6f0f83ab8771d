/*
 * Cancels the dialog whenever any of its buttons is pressed.
 */
package app.ads;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	CancelDialogListener(AdClickWebViewClient owner) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

package app.ads;

import android.content.DialogInterface;

import com.adsmogo.adview.ShowFullScreenDialog;

public final class FullScreenCancelListener implements DialogInterface.OnCancelListener {
	private ShowFullScreenDialog dialog;

	public FullScreenCancelListener(ShowFullScreenDialog FullScreenDialogObject) {
		dialog = FullScreenDialogObject;
	}

	public final void onCancel(DialogInterface dialoginterface) {
		if (ShowFullScreenDialog.j(dialog) != null) {
			ShowFullScreenDialog.j(dialog).disable();
		}
		if (ShowFullScreenDialog.a(dialog)) {
			ShowFullScreenDialog.a(dialog, false);
		}
		if (ShowFullScreenDialog.h(dialog) != null) {
			if (ShowFullScreenDialog.c(dialog) != 0
					&& ShowFullScreenDialog.c(dialog) / 1000
							- ShowFullScreenDialog.d(dialog) == -1) {
				ShowFullScreenDialog.h(dialog).sendInterstitialCloseed(true);
			} else {
				ShowFullScreenDialog.h(dialog).sendInterstitialCloseed(false);
			}
		}
		ShowFullScreenDialog.a(dialog, 0);
	}
}

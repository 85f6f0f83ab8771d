package app.ads;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.adsmogo.adview.ShowFullScreenDialog;

public final class FullScreenKeyListener implements DialogInterface.OnKeyListener {
	public FullScreenKeyListener(ShowFullScreenDialog FullScreenDialogObject) {
		dialog = FullScreenDialogObject;
	}

	private ShowFullScreenDialog dialog;

	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		if (keyCode == 4 && ShowFullScreenDialog.i(dialog) == 0) {
			ShowFullScreenDialog.c(dialog, ShowFullScreenDialog.i(dialog) + 1);
			if (ShowFullScreenDialog.h(dialog) != null) {
				return ShowFullScreenDialog.h(dialog).onClickCloseButton();
			}
		} else {
			ShowFullScreenDialog.c(dialog, 0);
		}

		return false;
	}
}

/*
 * Routes the back key on a full-screen dialog to the adapter's close-button handler, using the
 * dialog's back counter to act once per press.
 */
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
		// Android delivers both down and up events here. For one back press, down sees count 0,
		// sets it to 1 and returns the adapter's answer; up sees count 1, resets it to 0 and
		// returns false. With no adapter, false is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && ShowFullScreenDialog.getBackCount(dialog) == 0) {
			ShowFullScreenDialog.setBackCount(dialog, ShowFullScreenDialog.getBackCount(dialog) + 1);
			if (ShowFullScreenDialog.getAdapter(dialog) != null) {
				return ShowFullScreenDialog.getAdapter(dialog).onClickCloseButton();
			}
		} else {
			ShowFullScreenDialog.setBackCount(dialog, 0);
		}

		return false;
	}
}

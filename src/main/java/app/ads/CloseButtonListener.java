/*
 * Handles the close button. The dialog closes only when it has an adapter and that adapter's
 * onClickCloseButton returns false; with no adapter nothing happens.
 */
package app.ads;

import android.view.View;

import com.adsmogo.adview.InterstitialDialog;

public final class CloseButtonListener implements View.OnClickListener {
	public CloseButtonListener(InterstitialDialog dialog)
	{
		this.dialog = dialog;
	}
	private InterstitialDialog dialog;
	@Override
	public void onClick(View v) {
        if (null != InterstitialDialog.getAdapter(dialog) && !InterstitialDialog.getAdapter(dialog).onClickCloseButton())
        {
        	dialog.closeDialog();
        }
	}

}

/*
 * Dialog button listener that cancels its dialog on whichever button is pressed.
 */
package app.ads;

import android.content.DialogInterface;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {
	public CancelOnClickListener(
			PublicCustomInterstitialAdapter adapter) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

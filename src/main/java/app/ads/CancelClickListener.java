/*
 * Dialog button listener that cancels its dialog; the AdWebClient given to the constructor is not
 * kept.
 */
package app.ads;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	
	CancelClickListener(final AdWebClient webclient) {
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}

/*
 * Cancel-button handler for a ProgressView that forwards the click to the view's CancelListener if
 * one is set, and does nothing otherwise.
 */
package app.ads;

import android.view.View;

final class CancelDownloadClickListener implements View.OnClickListener
{
	final ProgressView downloadView;
	
	CancelDownloadClickListener(final ProgressView downloadView) {
		this.downloadView = downloadView;
	}

	@Override
	public final void onClick(View v) {
		
		if (downloadView.listener != null)
		{
			downloadView.listener.onCancel();
		}		
	}

}

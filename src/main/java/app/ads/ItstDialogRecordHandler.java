/*
 * Passes every message's what code as text to loadRecord, so what 3 becomes "3". A null mWebView
 * skips the call.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.adsmogo.ycm.android.ads.views.ItstDialog;

public final class ItstDialogRecordHandler extends Handler {
	private ItstDialog dialog;

	public ItstDialogRecordHandler(ItstDialog itstDialog) {
		this.dialog = itstDialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (dialog.mWebView != null)
			dialog.mWebView.loadRecord(String.valueOf(msg.what));
	}
}

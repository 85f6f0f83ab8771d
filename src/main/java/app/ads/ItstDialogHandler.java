/*
 * Runs one web view call per message code: what 0 calls loadSupportSensor and what 1 calls
 * loadSdkInfo. Other codes do nothing, and so does a dialog whose mWebView is null.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.adsmogo.ycm.android.ads.views.ItstDialog;

public final class ItstDialogHandler extends Handler {
	private ItstDialog dialog;

	public ItstDialogHandler(ItstDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (this.dialog.mWebView != null)
				this.dialog.mWebView.loadSupportSensor();
		}
		else if (msg.what == 1) {
			if (this.dialog.mWebView != null)
				this.dialog.mWebView.loadSdkInfo();
		}
		super.handleMessage(msg);
	}
}

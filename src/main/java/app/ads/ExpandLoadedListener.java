/*
 * Finishes an expand once the expanded view has loaded, working on the handler state it shares
 * with ExpandCreativeTask through task.owner.messageHandler. The context must be an Activity that
 * is not finishing. Otherwise it logs and throws, and the catch only prints the stack trace, so no
 * dialog opens and no error event fires.
 */
package app.ads;

import android.app.Activity;

import com.adsmogo.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.adsmogo.ycm.android.ads.util.EnumUtil;
import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.views.DialogOptions;
import com.adsmogo.ycm.android.ads.views.ExpandWebDialog;

final class ExpandLoadedListener implements AdWebViewLoadedListener {
	private ExpandCreativeTask task;
	private final DialogOptions options;

	ExpandLoadedListener(ExpandCreativeTask creativeTask,
			DialogOptions dialogOptions) {
		this.task = creativeTask;
		this.options = dialogOptions;
	}

	public final void onWebViewLoadFinished() {
		try {
			if (this.task.owner.messageHandler.mContext instanceof Activity) {
				if (!((Activity) this.task.owner.messageHandler.mContext)
						.isFinishing()) {
					// The state is set before the change event fires, so listeners read expanded.
					this.task.owner.messageHandler.expandedAdView
							.getMraidInterface().setState(
									EnumUtil.STATES.expanded);

					this.task.owner.messageHandler.expandedAdView
							.getMraidInterface().fireStateChangeEvent(
									EnumUtil.STATES.expanded);

					// A new dialog is built only when none exists or the old one is hidden; one
					// that is already showing just takes the new options.
					if ((this.task.owner.messageHandler.exPandDialog == null)
							|| (!(this.task.owner.messageHandler.exPandDialog
									.isShowing()))) {
						this.task.owner.messageHandler.exPandDialog = new ExpandWebDialog(
								this.task.owner.messageHandler.mContext,
								this.task.owner.messageHandler.expandedAdView,
								this.options);

						this.task.owner.messageHandler.exPandDialog
								.setDialogOptions(this.options);
						this.task.owner.messageHandler.exPandDialog.show();
					} else {
						this.task.owner.messageHandler.exPandDialog
								.setDialogOptions(this.options);
					}
					// Orientation is updated on both dialog paths.
					this.task.owner.messageHandler.updateOrientation();
					return;
				}
				LogUtil.addErrorLog("mcontext instanceof Activity is finishing");

				throw new Exception("mcontext instanceof Activity is finishing");
			}
			LogUtil.addErrorLog("context must instanceof Activity");

			throw new Exception("context must instanceof Activity");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

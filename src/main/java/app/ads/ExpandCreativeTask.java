/*
 * Builds and loads the expanded ad view for the handler reached through owner.messageHandler. It
 * puts a new AdWebView into expandedAdView and sets its viewport, expand properties and
 * background. It then loads html as data and attaches an ExpandLoadedListener that shows the
 * expand dialog once loading ends. Any exception is logged and fired through mraidInterface as an
 * "expand" error.
 */
package app.ads;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.views.AdWebView;
import com.adsmogo.ycm.android.ads.views.DialogOptions;

final class ExpandCreativeTask implements Runnable {
	private final Integer width;
	private final Integer height;
	private final Boolean useCustomClose;
	private final String html;
	ExpandUrlThread owner;
	private final DialogOptions options;

	ExpandCreativeTask(ExpandUrlThread urlThread,
			Integer width, Integer height,
			Boolean useCustomClose, String html,
			DialogOptions dialogOptions) {
		this.owner = urlThread;
		this.width = width;
		this.height = height;
		this.useCustomClose = useCustomClose;
		this.html = html;
		this.options = dialogOptions;
	}

	public final void run() {
		try {
			// The new view is stored on the handler first, because every later step and the
			// listener read it back from there.
			this.owner.messageHandler.expandedAdView = new AdWebView(
					this.owner.messageHandler.mContext);

			this.owner.messageHandler.expandedAdView.setIssupportMraid(true);

			// Below KITKAT (API 19) the wide viewport is off; from 19 on it is on.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

				this.owner.messageHandler.expandedAdView.getSettings()
						.setUseWideViewPort(false);

			} else {
				this.owner.messageHandler.expandedAdView.getSettings()
						.setUseWideViewPort(true);
			}

			this.owner.messageHandler.expandedAdView.getSettings()
					.setLoadWithOverviewMode(true);
			// The three values go in as strings; a null one throws here and ends as an expand
			// error event.
			this.owner.messageHandler.expandedAdView.setExpandProperties(
					this.width.toString(), this.height.toString(),
					this.useCustomClose.toString());

			this.owner.messageHandler.expandedAdView.setVisibility(View.VISIBLE);

			if (this.owner.messageHandler.mWebView.isServerTransparent())
				this.owner.messageHandler.expandedAdView
						.setBackgroundColor(Color.TRANSPARENT);

			this.owner.messageHandler.expandedAdView.loadDataWithBaseURL(null,
					this.html, "text/html", "UTF-8", null);

			this.owner.messageHandler.expandedAdView
					.setAdOtherWebLoadedListener(new ExpandLoadedListener(this,
							this.options));
			// the banner pauses once the creative is there (a failed fetch leaves it running)
			if (this.owner.messageHandler.mWebView.mAdLaunchListener != null)
				this.owner.messageHandler.mWebView.mAdLaunchListener.bannerExpandPause();
		} catch (Exception e) {

			LogUtil.addErrorLog("expandTwoCreative " + e.getMessage());

			this.owner.messageHandler.mraidInterface.fireErrorEvent(
					e.getMessage(), "expand");
		}
	}
}

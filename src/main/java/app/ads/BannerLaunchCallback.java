package app.ads;

import com.adsmogo.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.adsmogo.ycm.android.ads.controller.AdBannerController;
import com.adsmogo.ycm.android.ads.util.LogUtil;

/**
 * Each ...Pause callback sets one flag on the controller. The matching ...Resume clears that flag
 * and only then calls resume(), so resume() always sees its own flag as false.
 */
public final class BannerLaunchCallback implements AdBannerLaunchListener {
	private AdBannerController controller;

	public BannerLaunchCallback(AdBannerController controller) {
		this.controller = controller;
	}

	@Override
	public final void bannerExpandPause() {
		LogUtil.addLog("bannerExpandParse");
		this.controller.isExpandParse = true;
	}

	@Override
	public final void bannerExpandResume() {
		LogUtil.addLog("bannerExpandResume");
		// The four flags are independent. Resuming one state leaves the other three as they are,
		// even if they are still set.
		this.controller.isExpandParse = false;
		this.controller.resume();
	}

	@Override
	public final void bannerLandingPagePause() {
		LogUtil.addLog("bannerLandingPageParse");
		this.controller.isLandingPageParse = true;
	}

	@Override
	public final void bannerLandingPageResume() {
		LogUtil.addLog("bannerLandingPageResume");
		this.controller.isLandingPageParse = false;
		this.controller.resume();
	}

	@Override
	public final void bannerPlayVideoPause() {
		LogUtil.addLog("bannerPlayVideoParse");
		this.controller.isPalyVideoParse = true;
	}

	@Override
	public final void bannerPlayVideoResume() {
		LogUtil.addLog("bannerPlayVideoResume");
		this.controller.isPalyVideoParse = false;
		this.controller.resume();
	}

	@Override
	public final void bannerResizePause() {
		LogUtil.addLog("bannerResizeParse");
		this.controller.isResizeParse = true;
	}

	@Override
	public final void bannerResizeResume() {
		LogUtil.addLog("bannerResizeResume");
		this.controller.isResizeParse = false;
		this.controller.resume();
	}
}

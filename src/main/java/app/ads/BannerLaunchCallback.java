/*
 * Forwards banner launch listener events to an AdBannerController, covering four pause kinds:
 * expand, landing page, video and resize, each with its own boolean on the controller.
 */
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
		// Pausing only sets the flag; no controller method is called here.
		this.controller.isExpandPaused = true;
	}

	@Override
	public final void bannerExpandResume() {
		LogUtil.addLog("bannerExpandResume");
		this.controller.isExpandPaused = false;
		// Only this flag is cleared before resume() runs. The other three are left as they are, so
		// if a video pause is still set, isPlayVideoPaused stays true when resume() runs.
		this.controller.resume();
	}

	@Override
	public final void bannerLandingPagePause() {
		LogUtil.addLog("bannerLandingPageParse");
		// Same pattern as the expand pair: set on pause, cleared before resume().
		this.controller.isLandingPagePaused = true;
	}

	@Override
	public final void bannerLandingPageResume() {
		LogUtil.addLog("bannerLandingPageResume");
		this.controller.isLandingPagePaused = false;
		this.controller.resume();
	}

	@Override
	public final void bannerPlayVideoPause() {
		LogUtil.addLog("bannerPlayVideoParse");
		this.controller.isPlayVideoPaused = true;
	}

	@Override
	public final void bannerPlayVideoResume() {
		LogUtil.addLog("bannerPlayVideoResume");
		this.controller.isPlayVideoPaused = false;
		this.controller.resume();
	}

	@Override
	public final void bannerResizePause() {
		LogUtil.addLog("bannerResizeParse");
		this.controller.isResizePaused = true;
	}

	@Override
	public final void bannerResizeResume() {
		LogUtil.addLog("bannerResizeResume");
		this.controller.isResizePaused = false;
		this.controller.resume();
	}
}

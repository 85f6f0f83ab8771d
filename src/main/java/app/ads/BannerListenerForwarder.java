/*
 * Relays banner controller callbacks (ad failed, ad received, banner clicked) to the AdView's
 * mBannerListener, passing the view along. Each callback does nothing while no listener is set.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.api.AdView;
import com.adsmogo.ycm.android.ads.conListener.AdBannerControllerListener;

/**
 * Action listener forward class
 */

public final class BannerListenerForwarder implements AdBannerControllerListener{
	private AdView view;
	public BannerListenerForwarder (AdView view) {
		this.view= view;
	}
	
	@Override
	public final void onBannerFailedToReceiveAd() {
		// The listener field is read on every callback, so a listener set after construction still
		// gets later events.
		if (view.mBannerListener != null)
			view.mBannerListener.onFailedToReceiveAd(view);
	}

	@Override
	public final void onBannerReceived() {
		if (view.mBannerListener != null)
			view.mBannerListener.onReceiveAd(view);
	}

	@Override
	@Deprecated
	public final void onClickBanner() {
		if (view.mBannerListener != null)
			view.mBannerListener.onClickBanner(view);
	}

}

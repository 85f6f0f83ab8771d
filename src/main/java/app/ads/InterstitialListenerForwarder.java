/*
 * Relays each of the five interstitial controller callbacks to the AdInterstitial's mItstListener,
 * with no arguments. Every callback checks the listener for null first, so an event that arrives
 * before a listener is set is dropped, not queued.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.api.AdInterstitial;
import com.adsmogo.ycm.android.ads.conListener.AdItstControllerListener;

/**
 * Forwards interstitial controller callbacks to the interstitial's listener.
 */
public final class InterstitialListenerForwarder implements AdItstControllerListener{
	/**
	 * The listener field is read on every callback, so replacing it later takes effect at once.
	 */
	private AdInterstitial interstitial;
	public InterstitialListenerForwarder (AdInterstitial interstitial) {
		this.interstitial= interstitial;
	}
	@Override
	public final void onClickItst() {
		if (interstitial.mItstListener != null)
			interstitial.mItstListener.onClickItst();
	}

	@Override
	public final void onCloseItst() {
		if (interstitial.mItstListener != null) {
			interstitial.mItstListener.onCloseItst();
		}
	}

	@Override
	public final void onDisplayItst() {
		if (interstitial.mItstListener != null)
			interstitial.mItstListener.onDisplayItst();
	}

	@Override
	public final void onFailedToReceiveItstAd() {
		if (interstitial.mItstListener != null)
			  interstitial.mItstListener.onFailedToReceiveItstAd();
	}

	@Override
	public final void onReceivedItstAd() {
		if (interstitial.mItstListener != null)
			  interstitial.mItstListener.onReceivedItstAd();
	}

}

/*
 * Builds a fresh AdsMogoConfigCenter for the interstitial, replacing the previous one, from the
 * stored app id, ad type, rotation and container. It also sets country code and image size from
 * the interstitial's activity, then hands an InterstitialFetchTask to the scheduler's a with 0L in
 * TimeUnit.SECONDS.
 */
package app.ads;

import android.view.ViewGroup;

import com.adsmogo.controller.CountryCode;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;

import java.util.concurrent.TimeUnit;

public final class InterstitialInfoTask implements Runnable {

	private AdsMogoInterstitial interstitial;
	private String appId;
	private boolean rotate;
	private int adType;
	private ViewGroup container;

	public InterstitialInfoTask(AdsMogoInterstitial interstitial,
			AdsMogoInterstitial sourceInterstitial, String appId,
			boolean rotate, int adType, ViewGroup container) {
		this.interstitial = interstitial;
		this.appId = appId;
		this.rotate =rotate;
		this.adType = adType;
		this.container = container;

	}

	@Override
	public final void run() {

		this.interstitial.configCenter = new AdsMogoConfigCenter();
		this.interstitial.configCenter.setAppid(this.appId);
		// adType 1 maps to config type 128, and adType 3 maps to 8, with the container attached
		// when present. Any other adType leaves setAdType uncalled.
		if (this.adType == 1){
			this.interstitial.configCenter.setAdType(128);
		}else if (this.adType == 3){
			this.interstitial.configCenter.setAdType(8);
			if (this.container!=null){
				this.interstitial.configCenter.setView(this.container);
			}
		}
		this.interstitial.configCenter.setRotate(this.rotate);
		this.interstitial.configCenter.setExpressMode(true);
		this.interstitial.configCenter.setCountryCode(CountryCode.get(this.interstitial.activityReference.get()));
		this.interstitial.configCenter.setPngSize(AdsMogoScreenCalc.getPngSize(this.interstitial.activityReference.get()));
		L.d_developer("AdsMOGO SDK", "getInfo start");

		// Scheduling happens last, only after every config field above has been set.
		this.interstitial.scheduler.a(new InterstitialFetchTask(this.interstitial), 0L,
				TimeUnit.SECONDS);
	}
}

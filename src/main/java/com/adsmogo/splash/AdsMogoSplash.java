package com.adsmogo.splash;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.SplashLoadTask;
import app.ads.SplashRotateTask;

import com.adsmogo.controller.CountryCode;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoAdHost;
import com.adsmogo.util.AdsMogoScreenCalc;

import java.util.Timer;

/**
 * A splash ad, the public entry: {@code new AdsMogoSplash(activity, appKey, container, listener)}
 * fetches the splash config (ad type 32) and shows an ad of it in the container.
 */
public class AdsMogoSplash extends AdsMogoAdHost {
	final AdsMogoSplashListener listener;
	private AdsMogoSplashCore core;

	public AdsMogoSplash(Activity activity, String appid, ViewGroup container, AdsMogoSplashListener listener) {
		super(activity);
		configCenter = new AdsMogoConfigCenter();
		this.listener = listener;
		configCenter.setAppid(appid);
		configCenter.setAdType(32);
		configCenter.setExpressMode(true);
		configCenter.setView(container);
		configCenter.setCountryCode(CountryCode.get(activity));
		configCenter.setPngSize(AdsMogoScreenCalc.getPngSize(activity));
		// Fetching the config runs on the scheduler, never on the calling thread.
		scheduler.a(new SplashLoadTask(this));
	}

	/** The splash engine once the config has come (adapters hand it to SplashAdView), else null. */
	public AdsMogoSplashCore getCore() {
		return core;
	}

	@Override
	public void isReadyLoadAd() {
		// A second call leaves the running core alone, so each instance builds at most one core.
		if (core != null)
			return;
		core = new AdsMogoSplashCore(this);
		// The daemon timer cannot keep the process alive. Position 0 is the ration of highest
		// weight.
		new Timer(true).schedule(new SplashRotateTask(core, 0), 0);
	}

	@Override
	public void isSplashNotGetInfo() {
		// The app's listener is always called on the handler's thread, never on the caller's.
		if (listener != null)
			getHandler().post(new Runnable() {
				public void run() {
					listener.onSplashError();
				}
			});
	}
}

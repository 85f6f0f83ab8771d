/*
 * Serves a custom-event interstitial through an adapter class that the app supplies, passes on
 * what that adapter reports, and fails the request if it gives no answer in time. handle picks the
 * class through the app's listener by the ration type, builds it by reflection with the same host
 * and ration, registers itself as that adapter's core listener and starts a timeout before handing
 * control over. The request result, the ready signal and the timeout all go through the answered
 * flag, under this object's monitor. Only the first of them reaches the core; clicks and closes
 * are passed on every time.
 */
package com.adsmogo.adapters;

import app.ads.InterstitialTimeoutTask;

import com.adsmogo.controller.listener.AdsMogoInterstitialCoreListener;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import java.util.Timer;

/**
 * A custom-event interstitial: the ration's platform (types 71 to 73) is served by the app's own
 * adapter class, which the app's listener names (getCustomEvemtPlatformAdapterClass) and which
 * extends AdsMogoAdapter. What that adapter reports is passed on; when it does not answer within
 * TIMEOUT ms its request counts as failed.
 */
public class AdsMogoInterstitialCustomEventPlatformAdapter extends AdsMogoAdapter implements
		AdsMogoInterstitialCoreListener {
	/**
	 * 15000 ms, which is 15 s. It is not final, so a change applies to every request scheduled
	 * after it.
	 */
	public static long TIMEOUT = 15000L;
	/**
	 * Subtracted from the ration type to index the enum: 71 maps to index 0, 72 to 1 and 73 to 2.
	 * The ration type must lie in 71..73, or the array index at the values() lookup throws outside
	 * the try.
	 */
	public static final int FIRST_TYPE = 71;
	private AdsMogoAdapter custom;
	private Timer timer;
	/**
	 * Becomes true once the request has an outcome. Later request results, ready signals or a
	 * timeout are then dropped.
	 */
	private boolean answered;

	public AdsMogoInterstitialCustomEventPlatformAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		AdsMogoConfigInterface host = configInterface();
		// Only an AdsMogoInterstitial host yields a listener. With any other host, custom stays
		// null and the request fails at once.
		AdsMogoInterstitialListener listener = host instanceof AdsMogoInterstitial
				? ((AdsMogoInterstitial) host).getAdsMogoInterstitialListener() : null;
		Class type = listener == null ? null : listener.getCustomEvemtPlatformAdapterClass(
				AdsMogoCustomEventPlatformEnum.values()[getRation().type - FIRST_TYPE]);
		try {
			// Needs a public constructor taking (AdsMogoConfigInterface, Ration). A missing
			// constructor, a throwing constructor or a class that is not an AdsMogoAdapter is
			// logged and leaves custom null.
			custom = type == null ? null : (AdsMogoAdapter) type
					.getConstructor(AdsMogoConfigInterface.class, Ration.class).newInstance(host, getRation());
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "custom event adapter " + type, e);
		}
		if (custom == null) {
			// Marks the request as decided before reporting the failure; no timer is started on
			// this path.
			answered = true;
			sendInterstitialRequestResult(false);
			return;
		}
		// Registered before the app adapter's handle runs, so its callbacks arrive here instead of
		// at the core.
		custom.setAdsMogoInterstitialCoreListener(this);
		// The timer must exist before custom.handle(), because an adapter that answers
		// synchronously reaches answer(), which cancels the timer. Timer(true) runs on a daemon
		// thread.
		timer = new Timer(true);
		timer.schedule(new InterstitialTimeoutTask(this), TIMEOUT);
		custom.handle();
	}

	/** The app's adapter, or null. */
	public AdsMogoAdapter getCustomAdapter() {
		return custom;
	}

	/** The timeout: fails the request unless the app's adapter answered. */
	public static void timeOut(AdsMogoInterstitialCustomEventPlatformAdapter adapter) {
		// Uses the same monitor as answer(), so exactly one of the timeout and the first answer
		// wins the flag.
		synchronized (adapter) {
			if (adapter.answered)
				return;
			adapter.answered = true;
		}
		L.e("AdsMOGO SDK", "custom event interstitial timed out");
		adapter.requestTimeOut();
	}

	/**
	 * Returns true only for the first caller. Cancelling the timer discards the pending timeout
	 * task.
	 */
	private boolean answer() {
		synchronized (this) {
			if (answered)
				return false;
			answered = true;
		}
		timer.cancel();
		return true;
	}

	@Override
	public void onInterstitialRequestResult(AdsMogoAdapter from, boolean success) {
		if (answer())
			sendInterstitialRequestResult(success);
	}

	@Override
	public void onInterstitialReady(AdsMogoAdapter from) {
		if (answer())
			sendReadyed();
	}

	@Override
	public void onInterstitialClick(AdsMogoAdapter from) {
		// Clicks and closes are not gated by answered; each one is forwarded.
		sendInterstitialClickCount();
	}

	@Override
	public boolean onInterstitialClickCloseButton(AdsMogoAdapter from) {
		return onClickCloseButton();
	}

	@Override
	public void onInterstitialClose(AdsMogoAdapter from, boolean closed) {
		sendInterstitialCloseed(closed);
	}

	@Override
	public void showInterstitialAd() {
		// custom is non-null only when handle built the app adapter; this and startVideo rely on
		// that.
		custom.showInterstitialAd();
	}

	@Override
	public void startVideo() {
		custom.startVideo();
	}

	@Override
	public void finish() {
		// Guards cover finish running before handle, or after handle failed to build the adapter.
		if (timer != null)
			timer.cancel();
		if (custom != null)
			custom.finish();
	}

	@Override
	public void clearCache() {
		if (custom != null)
			custom.clearCache();
	}
}

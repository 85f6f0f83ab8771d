package com.adsmogo.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.controller.ClickRegistry;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.controller.listener.AdsMogoInterstitialCoreListener;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;

/**
 * The base of every adapter. AdsMogoAdapterFactory builds one per ration with (AdsMogoConfigInterface,
 * Ration); the core sets its listener and calls handle(). A banner adapter reports through
 * sendResult/sendClickCount, an interstitial one through the sendInterstitial... methods. After
 * requestTimeOut() its reports are dropped.
 */
public abstract class AdsMogoAdapter {
	/**
	 * Weak references keep the adapter from holding the host config and core in memory. Each get()
	 * may return null.
	 */
	public WeakReference<AdsMogoConfigInterface> adsMogoConfigInterfaceReference;
	public WeakReference<AdsMogoCore> adsMogoCoreReference;
	public WeakReference<AdsMogoInterstitialCoreListener> adsMogoInterstitialCoreReference;
	/** The main-thread handler. */
	public Handler handler = new Handler(Looper.getMainLooper());
	private final Ration ration;
	/**
	 * These are strong fields. A non-null interstitialListener makes requestTimeOut report as an
	 * interstitial.
	 */
	private AdsMogoCoreListener coreListener;
	private AdsMogoInterstitialCoreListener interstitialListener;
	/**
	 * volatile, so a timeout set on one thread is seen by a report made on another.
	 */
	private volatile boolean timedOut;

	public AdsMogoAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		this.adsMogoConfigInterfaceReference = new WeakReference<AdsMogoConfigInterface>(configInterface);
		this.ration = ration;
	}

	public Ration getRation() {
		return ration;
	}

	/** Asks the network for an ad. */
	public abstract void handle();

	/** Stops what the adapter does. */
	public void finish() {
	}

	/** Drops what the adapter keeps (views, data). */
	public void clearCache() {
	}

	/** The core waited too long: the request counts as failed and a late answer is dropped. */
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "request timeout: " + ration.type);
		// The failure is reported before timedOut is set, because setting it first would make the
		// report be dropped.
		if (interstitialListener != null)
			sendInterstitialRequestResult(false);
		else
			sendResult(false, null);
		timedOut = true;
	}

	public void setAdsMogoCoreListener(AdsMogoCoreListener listener) {
		coreListener = listener;
	}

	public void setAdsMogoCore(AdsMogoCore core) {
		adsMogoCoreReference = new WeakReference<AdsMogoCore>(core);
	}

	public void setAdsMogoInterstitialCoreListener(AdsMogoInterstitialCoreListener listener) {
		interstitialListener = listener;
		// Kept both as a strong field, which the reports use, and as a weak reference for other
		// readers.
		adsMogoInterstitialCoreReference = new WeakReference<AdsMogoInterstitialCoreListener>(listener);
	}

	// ---- helpers for the adapters

	public final AdsMogoConfigInterface configInterface() {
		// Null once the host config has been collected.
		return adsMogoConfigInterfaceReference == null ? null : adsMogoConfigInterfaceReference.get();
	}

	public final AdsMogoConfigCenter configCenter() {
		AdsMogoConfigInterface ci = configInterface();
		return ci == null ? null : ci.getAdsMogoConfigCenter();
	}

	/** The host's activity, or null. */
	public final Activity activity() {
		AdsMogoConfigInterface ci = configInterface();
		// Null when the config is gone, when it has no activity reference, or when the activity
		// was collected.
		return ci == null || ci.getActivityReference() == null ? null : ci.getActivityReference().get();
	}

	/** Banner: the ad view is ready (true) or no ad came (false). */
	public void sendResult(boolean success, ViewGroup view) {
		// Only result and ready reports check timedOut. Clicks and closes are still passed on
		// after a timeout.
		if (timedOut || coreListener == null)
			return;
		if (success)
			coreListener.requestAdSuccess(view, ration.type);
		else
			coreListener.requestAdFail(view);
	}

	/** Banner: counts a click on the ad. */
	public void sendClickCount() {
		if (coreListener != null)
			coreListener.countClick(ration);
	}

	/**
	 * Opens a landing page in AdsMogoWebView, which counts the click through ClickRegistry under
	 * the key; when it cannot be opened the page goes to the browser and the click is counted here.
	 */
	public final void openClickThrough(String key, String url) {
		Activity activity = activity();
		if (activity == null)
			return;
		try {
			// The adapter is registered before the page starts, so the web view can find it by key
			// as soon as it opens.
			ClickRegistry.getAdapters().put(key, this);
			Intent intent = new Intent(activity, AdsMogoWebView.class);
			intent.putExtra("link", url);
			intent.putExtra("sendClickSingleton", key);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			// On failure the key is unregistered, so the registry keeps no adapter for a page that
			// never opened.
			ClickRegistry.getAdapters().remove(key);
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(view);
			sendClickCount();
		}
	}

	// ---- interstitial

	public void sendInterstitialRequestResult(boolean success) {
		if (!timedOut && interstitialListener != null)
			interstitialListener.onInterstitialRequestResult(this, success);
	}

	public void sendReadyed() {
		if (!timedOut && interstitialListener != null)
			interstitialListener.onInterstitialReady(this);
	}

	public void sendInterstitialClickCount() {
		if (interstitialListener != null)
			interstitialListener.onInterstitialClick(this);
	}

	public void sendInterstitialCloseed(boolean closed) {
		if (interstitialListener != null)
			interstitialListener.onInterstitialClose(this, closed);
	}

	/** The interstitial's close button was pressed; true keeps the ad open. */
	public boolean onClickCloseButton() {
		// Without a listener, the close goes ahead (false).
		return interstitialListener != null && interstitialListener.onInterstitialClickCloseButton(this);
	}

	/** Interstitial adapters show their loaded ad here. */
	public void showInterstitialAd() {
	}

	/** Video interstitial adapters start their video here. */
	public void startVideo() {
	}

	/** Video interstitial: the video is shown (true) or could not be (false). */
	public void onInterstitialVideoSendResult(boolean success) {
	}

	/** Video interstitial: a touch on the playing video; true when it counted as a click. */
	public boolean onInterstitialVideoSendClick() {
		return false;
	}

	/** Video interstitial: the video played to its end. */
	public void onInterstitialVideoEndSendResult() {
	}

	/** Video interstitial: the video page was closed. */
	public void onInterstitialVideoSendCloseed() {
	}

}

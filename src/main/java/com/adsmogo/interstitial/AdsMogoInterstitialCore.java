package com.adsmogo.interstitial;

import android.app.Activity;

import app.ads.AdapterCleanupTask;
import app.ads.InterstitialCountTask;
import app.ads.InterstitialRationTask;
import app.ads.InterstitialShowTask;
import app.ads.InterstitialRotateTask;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.AdsMogoInterstitialCustomEventPlatformAdapter;
import com.adsmogo.adview.ShowFullScreenDialog;
import com.adsmogo.adview.InterstitialDialog;
import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.controller.listener.AdsMogoInterstitialCoreListener;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * The interstitial's engine: pre-loads an ad (the config's rations in a weighted random order, the
 * next one when one fails), shows it when the app asks, counts impressions and clicks, and after a
 * close cleans the adapter and pre-loads the next one.
 */
public class AdsMogoInterstitialCore implements AdsMogoInterstitialCoreListener {
	/** Wait before the next pre-load after a close, or after a round in which every ration failed (ms). */
	public static long NEXT_DELAY = 1000L;
	/**
	 * Wait before a new round once every ration of the current one has failed (ms): 30 s.
	 */
	public static long RETRY_DELAY = 30000L;
	private final AdsMogoInterstitial interstitial;
	/**
	 * Daemon thread, so pending tasks do not keep the process alive; after cancel() it takes no
	 * more tasks.
	 */
	private final Timer timer = new Timer(true);
	private final Random random = new Random();
	private List<Ration> order = new ArrayList<Ration>();
	private int index;
	/**
	 * The adapter being loaded or shown; at most one at a time, null when none.
	 */
	private AdsMogoAdapter adapter;
	private boolean ready;
	private boolean showWhenReady;
	private boolean showing;
	private boolean stopped;

	public AdsMogoInterstitialCore(AdsMogoInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	public static AdsMogoConfigInterface getInterstitial(AdsMogoInterstitialCore core) {
		return core.interstitial;
	}

	/** Pre-loads the ration at index of the round (0 starts a new round). */
	public static void preload(AdsMogoInterstitialCore core, int index) {
		// While an adapter loads or is shown, further pre-loads do nothing.
		synchronized (core) {
			if (core.stopped || core.adapter != null)
				return;
			// Each round draws a fresh weighted order from the current config.
			if (index == 0)
				core.order = AdsMogoCore.weightedOrder(
						core.interstitial.configCenter.adsMogoConfigDataList.getCurConfigData(), core.random);
			core.index = index;
			// An empty config gives an empty order, so index 0 already lands here.
			if (index >= core.order.size()) {
				L.e("AdsMOGO SDK", "interstitial: no ration left in this round");
				core.schedule(new InterstitialRotateTask(core, 0), RETRY_DELAY);
				return;
			}
			core.interstitial.getHandler().post(new InterstitialRationTask(core, core.order.get(index)));
		}
	}

	/** Builds the ration's adapter and asks it for an ad; no adapter counts as a failure. */
	public static void request(AdsMogoInterstitialCore core, Ration ration) {
		// Created outside the lock; a stop in the meantime leaves the new adapter unused.
		AdsMogoAdapter adapter = com.adsmogo.adapters.AdsMogoAdapterFactory.create(core.interstitial, ration);
		synchronized (core) {
			if (core.stopped)
				return;
			if (adapter == null) {
				// No adapter: go on to the next ration of the same round.
				preload(core, core.index + 1);
				return;
			}
			// Set before handle() so its result passes the from == adapter check.
			core.adapter = adapter;
			core.ready = false;
		}
		adapter.setAdsMogoInterstitialCoreListener(core);
		L.i("AdsMOGO SDK", "interstitial request " + ration.name + " type " + ration.type);
		adapter.handle();
	}

	private void schedule(InterstitialRotateTask task, long delay) {
		try {
			// A TimerTask runs once only, so each call brings a new one; the cancelled timer
			// throws after stop.
			timer.schedule(task, delay);
		} catch (IllegalStateException e) {
			// stopped
		}
	}

	private AdsMogoInterstitialListener listener() {
		return interstitial.getAdsMogoInterstitialListener();
	}

	private static String name(AdsMogoAdapter adapter) {
		return adapter.getRation().name;
	}

	/** Shows the pre-loaded ad; when none is ready yet and wait is set, shows it once it is. */
	public void show(boolean wait) {
		AdsMogoAdapter shown;
		synchronized (this) {
			if (showing || stopped)
				return;
			if (!ready) {
				// show(false) while nothing is ready also drops an earlier wait.
				showWhenReady = wait;
				return;
			}
			// Stays set until the close callback, so repeated calls show nothing twice.
			showing = true;
			showWhenReady = false;
			shown = adapter;
		}
		interstitial.getHandler().post(new InterstitialShowTask(this, shown));
		// The impression is counted when the show is posted, not when it appears.
		count("imp", shown.getRation());
		if (listener() != null)
			listener().onShowInterstitialScreen(name(shown));
	}

	private void count(String kind, Ration ration) {
		AdsMogoInterstitialCount count = new AdsMogoInterstitialCount();
		count.kind = kind;
		count.appid = interstitial.configCenter.getAppid();
		count.nid = ration.nid;
		count.type = ration.type;
		count.adType = interstitial.configCenter.getAdType();
		count.countryCode = interstitial.configCenter.getCountryCode();
		// The activity is held weakly; once it is gone the report is skipped.
		Activity activity = interstitial.getActivityReference().get();
		if (activity != null)
			interstitial.getScheduler().a(new InterstitialCountTask(this, count, activity.getApplicationContext()));
	}

	public void countClick(Ration ration) {
		count("clk", ration);
		if (listener() != null)
			listener().onInterstitialClickAd(ration.name);
	}

	/** The close button of the shown ad: false lets the dialog close itself. */
	@Override
	public boolean onInterstitialClickCloseButton(AdsMogoAdapter from) {
		return listener() != null && listener().onInterstitialClickCloseButton();
	}

	/** Closes the shown ad (as its close button would). */
	public void close() {
		AdsMogoAdapter shown;
		synchronized (this) {
			shown = showing ? adapter : null;
		}
		// For a custom-event platform the dialogs are closed for the adapter it wraps.
		if (shown instanceof AdsMogoInterstitialCustomEventPlatformAdapter)
			shown = ((AdsMogoInterstitialCustomEventPlatformAdapter) shown).getCustomAdapter();
		if (shown != null) {
			ShowFullScreenDialog.close(shown);
			InterstitialDialog.close(shown);
		}
	}

	/** Ends the interstitial: nothing is loaded or shown any more. */
	public void stop() {
		AdsMogoAdapter old;
		synchronized (this) {
			// Set first so later callbacks, pre-loads and shows all return early.
			stopped = true;
			old = adapter;
			adapter = null;
			// A cancelled Timer cannot be restarted, so stop is final.
			timer.cancel();
		}
		if (old != null)
			interstitial.getHandler().post(new AdapterCleanupTask(this, new WeakReference<AdsMogoAdapter>(old)));
	}

	@Override
	public void onInterstitialRequestResult(AdsMogoAdapter from, boolean success) {
		boolean show;
		synchronized (this) {
			// Results from an adapter already dropped (failed, closed or stopped) are ignored.
			if (from != adapter || stopped)
				return;
			if (!success) {
				L.e("AdsMOGO SDK", "interstitial failed: " + name(from));
				// Cleared before preload, which returns early while an adapter is set.
				adapter = null;
				interstitial.getHandler().post(new AdapterCleanupTask(this, new WeakReference<AdsMogoAdapter>(from)));
				preload(this, index + 1);
				return;
			}
			ready = true;
			show = showWhenReady;
		}
		L.i("AdsMOGO SDK", "interstitial ready: " + name(from));
		if (show)
			show(true);
	}

	@Override
	public void onInterstitialReady(AdsMogoAdapter from) {
		onInterstitialRequestResult(from, true);
	}

	@Override
	public void onInterstitialClick(AdsMogoAdapter from) {
		countClick(from.getRation());
	}

	@Override
	public void onInterstitialClose(AdsMogoAdapter from, boolean closed) {
		synchronized (this) {
			if (from != adapter)
				return;
			// Cleared here so the scheduled pre-load, 1 s later with the default NEXT_DELAY, can
			// start a new round at index 0.
			adapter = null;
			ready = false;
			showing = false;
		}
		if (listener() != null)
			listener().onInterstitialCloseAd(closed);
		interstitial.getHandler().post(new AdapterCleanupTask(this, new WeakReference<AdsMogoAdapter>(from)));
		schedule(new InterstitialRotateTask(this, 0), NEXT_DELAY);
	}
}

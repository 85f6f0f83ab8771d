/*
 * Holds what interstitial and splash hosts share and answers the interface's getters from these
 * fields. Subclasses supply isReadyLoadAd and isSplashNotGetInfo, and configCenter is a public
 * field set from outside. The getters return it as is, so it stays null until assigned.
 */
package com.adsmogo.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.util.Scheduler;

import java.lang.ref.WeakReference;

/** What the interstitial and the splash share as ad hosts: config center, activity, scheduler, handler. */
public abstract class AdsMogoAdHost implements AdsMogoConfigInterface {
	public AdsMogoConfigCenter configCenter;
	/**
	 * A weak reference lets the activity be collected while the host lives, so users of get() must
	 * handle null.
	 */
	public WeakReference<Activity> activityReference;
	public Scheduler scheduler = new Scheduler(2);
	/**
	 * The handler is bound to the main looper, so work posted from any thread runs on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	protected AdsMogoAdHost(Activity activity) {
		activityReference = new WeakReference<Activity>(activity);
	}

	@Override
	public AdsMogoConfigCenter getAdsMogoConfigCenter() {
		return configCenter;
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	@Override
	public Scheduler getScheduler() {
		return scheduler;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public boolean getDownloadIsShowDialog() {
		// Every host of this base answers that a download asks first, unless a subclass overrides
		// this.
		return true;
	}

	@Override
	public void setCloseButtonVisibility(int visibility) {
	}
}

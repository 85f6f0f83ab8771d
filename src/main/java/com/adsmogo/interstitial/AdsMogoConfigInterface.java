package com.adsmogo.interstitial;

import android.app.Activity;
import android.os.Handler;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.util.Scheduler;

import java.lang.ref.WeakReference;

/** What the config source and the adapters need of an ad host (banner, interstitial, splash). */
public interface AdsMogoConfigInterface {
	AdsMogoConfigCenter getAdsMogoConfigCenter();

	/** The config has arrived: ads may be asked for. */
	void isReadyLoadAd();

	/** Splash: no config came. */
	void isSplashNotGetInfo();

	/**
	 * Held weakly; callers must check get for null, as the audience report does.
	 */
	WeakReference<Activity> getActivityReference();

	Scheduler getScheduler();

	/** The main-thread handler. */
	Handler getHandler();

	/** Whether a download asks first. */
	boolean getDownloadIsShowDialog();

	/**
	 * Hosts may ignore this; AdsMogoAdHost does.
	 */
	void setCloseButtonVisibility(int visibility);
}

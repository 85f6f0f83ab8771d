package com.adsmogo.adview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.ads.AdsLoadTask;
import app.ads.LayoutTaskRunner;
import app.ads.NetworkCheckTask;
import app.ads.ServerConfigRefreshTask;

import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.AdsMogoConfigData;
import com.adsmogo.model.obj.Extra;
import com.adsmogo.util.L;
import com.adsmogo.util.NetworkChecker;
import com.adsmogo.util.NetworkReadyListener;
import com.adsmogo.util.Scheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * The banner. It waits for a network (NetworkCheckTask), then AdsLoadTask builds its config
 * center and fetches the config; once the config is there the core (AdsMogoCore) rotates the ads.
 * The config is fetched again from the server every "ct" minutes of the config (ServerConfigRefreshTask).
 */
public class AdsMogoLayout extends RelativeLayout implements AdsMogoConfigInterface {
	public AdsMogoConfigCenter configCenter;
	/** The close button's image. */
	public BitmapDrawable b;
	/** The close button. */
	public Button c;
	public RelativeLayout.LayoutParams d_2;
	/** The close layer. */
	public RelativeLayout e;
	/** The close button's asked visibility, for a button made later (AdBannerLayout). */
	public int closeVisibility = VISIBLE;
	public Handler handler = new Handler(Looper.getMainLooper());
	public WeakReference<Activity> activityReference;
	public WeakReference<AdsMogoLayout> adsMogoLayoutReference;
	public Scheduler scheduler = new Scheduler(3);
	private final String appid;
	private final int adType;
	private AdsMogoCore core;
	private Object pending;
	private boolean flip;
	/**
	 * Written by setADEnable from any thread and read in the runnable that isReadyLoadAd posts to
	 * the main looper.
	 */
	private volatile boolean adEnable = true;

	public AdsMogoLayout(Activity activity, String appid) {
		this(activity, appid, 2);
	}

	/** A banner of an ad type: 2 (close button at the right) or 16 (close button at the top right). */
	public AdsMogoLayout(Activity activity, String appid, int adType) {
		super(activity);
		this.appid = appid;
		this.adType = adType;
		activityReference = new WeakReference<Activity>(activity);
		adsMogoLayoutReference = new WeakReference<AdsMogoLayout>(this);
		// c is made later, so its click listener is set when c is added to this layer. The click
		// asks through ShowInfoDialog before closing.
		e = new RelativeLayout(activity) {
			@Override
			public void onViewAdded(View child) {
				super.onViewAdded(child);
				if (child == c)
					c.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							new ShowInfoDialog(getContext(), AdsMogoLayout.this).show();
						}
					});
			}
		};
		addView(e, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (NetworkChecker.isConnected(activity))
			start();
		else
			scheduler.a(new NetworkCheckTask(new NetworkChecker(), new NetworkReadyListener() {
				public void onNetworkReady() {
					start();
				}
			}, activity));
	}

	/** The network is there: start (from the constructor or NetworkCheckTask). */
	private void start() {
		// On the network path this runs later, when the activity may already be gone and get()
		// gives null.
		scheduler.a(new AdsLoadTask(this, this, activityReference.get(), appid, adType, false, 0, 0, false, 0));
	}

	private Extra extra() {
		AdsMogoConfigData data = configCenter == null ? null : configCenter.adsMogoConfigDataList.getCurConfigData();
		// With no config center or no current config, a default Extra stands in, so sk and ct take
		// its defaults.
		return data == null ? new Extra() : data.getExtra();
	}

	/** The wobble after a transition: 0 none. */
	public int b() {
		return extra().sk;
	}

	/** Schedules the next config refresh. */
	private static void scheduleRefresh(AdsMogoLayout layout) {
		// Each refresh schedules the next through a(), so refreshes chain every ct minutes (ct 30:
		// one every 30 minutes). Once scheduler.c() holds, the chain ends.
		if (!layout.scheduler.c())
			layout.scheduler.a(new ServerConfigRefreshTask(layout), layout.extra().ct, TimeUnit.MINUTES);
	}

	/** A config refresh has run: the next one. */
	public static void a(AdsMogoLayout layout) {
		L.i("AdsMOGO SDK", "config refreshed");
		scheduleRefresh(layout);
	}

	/** Start-up: the first config refresh, timed by the config once it is there (checked every 5 s). */
	public static void c(AdsMogoLayout layout) {
		// Polls every 5 s until a current config exists, then switches to the ct-minute chain.
		if (layout.configCenter == null || layout.configCenter.adsMogoConfigDataList.getCurConfigData() == null) {
			if (!layout.scheduler.c())
				layout.scheduler.a(new Runnable() {
					public void run() {
						c(layout);
					}
				}, 5, TimeUnit.SECONDS);
		} else {
			scheduleRefresh(layout);
		}
	}

	/** The old view a running transition takes away. */
	public static void a(AdsMogoLayout layout, ViewGroup old) {
		layout.pending = old;
	}

	public static Object e(AdsMogoLayout layout) {
		return layout.pending;
	}

	public static void f(AdsMogoLayout layout) {
		layout.pending = null;
	}

	/** A flip transition is running. */
	public static boolean g(AdsMogoLayout layout) {
		return layout.flip;
	}

	public static void a(AdsMogoLayout layout, boolean flip) {
		layout.flip = flip;
	}

	/** Shows ads (true) or stops showing them (false). */
	public void setADEnable(boolean enable) {
		adEnable = enable;
		// Before the core exists only the flag is kept; isReadyLoadAd applies it when it makes the
		// core.
		if (core == null)
			return;
		if (enable)
			core.startRotate(true);
		else
			core.adwoPuseRotate();
	}

	public boolean isADEnable() {
		return adEnable;
	}

	/** The close dialog was confirmed: the banner goes away. */
	public void c() {
		setVisibility(GONE);
	}

	/** The close dialog was confirmed: no more ads are asked for. */
	public void d() {
		setADEnable(false);
	}

	/** Ends the timers and the adapters. */
	public void clearThread() {
		scheduler.b();
		if (core != null) {
			core.d();
			core.g();
		}
	}

	@Override
	public AdsMogoConfigCenter getAdsMogoConfigCenter() {
		return configCenter;
	}

	/** The config is there: the audience report and the first ad. */
	@Override
	public void isReadyLoadAd() {
		handler.post(new Runnable() {
			public void run() {
				// A second ready call, or one after scheduler.c() holds, does nothing, so the core
				// is made at most once.
				if (core != null || scheduler.c())
					return;
				core = new AdsMogoCore(AdsMogoLayout.this);
				scheduler.a(new LayoutTaskRunner(AdsMogoLayout.this, AdsMogoLayout.this));
				if (adEnable)
					core.e();
				else
					core.adwoPuseRotate();
			}
		});
	}

	@Override
	public void isSplashNotGetInfo() {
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
		return true;
	}

	@Override
	public void setCloseButtonVisibility(int visibility) {
		closeVisibility = visibility;
		// The button may not exist yet; closeVisibility keeps the value for it.
		if (c != null)
			c.setVisibility(visibility);
	}
}

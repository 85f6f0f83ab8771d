package com.adsmogo.controller.adsmogoconfigsource;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import app.ads.ConfigRefreshTask;
import app.ads.ConfigSourceTimerTask;

import com.adsmogo.controller.adsmogoconfigsource.a.ExpressCacheConfigLink;
import com.adsmogo.controller.adsmogoconfigsource.a.MemoryConfigLink;
import com.adsmogo.controller.adsmogoconfigsource.a.ServerConfigLink;
import com.adsmogo.controller.adsmogoconfigsource.b.FreshCacheConfigLink;
import com.adsmogo.controller.adsmogoconfigsource.b.NormalMemoryConfigLink;
import com.adsmogo.controller.adsmogoconfigsource.b.NormalServerConfigLink;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.util.L;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The config source of one ad host: runs ConfigRefreshTask, which fills the
 * host's config center through the source chain; without a config it tries again after 10, 20 and
 * 30 seconds, then gives up until the next start.
 */
public class AdsMogoConfigSource {
	/**
	 * With a RETRY_DELAY of 10000, the waits are 10, 20 and 30 seconds.
	 */
	static final int RETRIES = 3;
	/** Milliseconds before the first retry (the n-th waits n times as long). */
	public static long RETRY_DELAY = 10000L;
	public AdsMogoConfigCenter a;
	public AdsMogoConfigInterface adsMogoConfigInterface;
	public NormalMemoryConfigLink d;
	public FreshCacheConfigLink e;
	public NormalServerConfigLink f;
	public MemoryConfigLink g;
	public ExpressCacheConfigLink h;
	public ServerConfigLink i;
	public FallbackCacheConfigLink j;
	private Timer timer;
	private TimerTask task;
	private final Context context;
	private int tries;

	public AdsMogoConfigSource(AdsMogoConfigInterface configInterface) {
		adsMogoConfigInterface = configInterface;
		Activity activity = configInterface == null || configInterface.getActivityReference() == null ? null
				: configInterface.getActivityReference().get();
		// The Activity, or null when the interface or its reference is missing.
		context = activity;
	}

	/** Fetches the config: on the calling thread, or on a new one when called on the main thread. */
	public void refreshConfig() {
		ConfigRefreshTask refresh = new ConfigRefreshTask(this);
		// The chain may use the network, so it never runs on the main thread.
		if (Looper.myLooper() == Looper.getMainLooper())
			new Thread(refresh).start();
		else
			refresh.run();
	}

	/** A config has arrived. */
	public static void configArrived(AdsMogoConfigSource source) {
		// A later failure starts again from the first, shortest wait.
		source.tries = 0;
		L.i("AdsMOGO SDK", "AdsMogoConfigSource config ok: " + source.a.getAppid());
	}

	public static void setTask(AdsMogoConfigSource source, TimerTask task) {
		source.task = task;
	}

	public static Context context(AdsMogoConfigSource source) {
		return source.context;
	}

	public static synchronized Timer timer(AdsMogoConfigSource source) {
		if (source.timer == null)
			source.timer = new Timer(true);
		return source.timer;
	}

	public static TimerTask task(AdsMogoConfigSource source) {
		return source.task;
	}

	/** No config came: try again later, or give up. */
	public static void retryLater(AdsMogoConfigSource source) {
		if (source.tries >= RETRIES) {
			L.e("AdsMOGO SDK", "AdsMogoConfigSource get config fail");
			// After the third retry the timer is cancelled, and no further retry is scheduled.
			timer(source).cancel();
			return;
		}
		source.tries++;
		setTask(source, new ConfigSourceTimerTask(source));
		// tries is raised first, so the n-th retry waits n times RETRY_DELAY.
		timer(source).schedule(task(source), RETRY_DELAY * source.tries);
	}

	/** The retry timer fired. */
	public static void retry(AdsMogoConfigSource source) {
		source.refreshConfig();
	}
}

package com.adsmogo.controller.adsmogoconfigsource;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import app.ads.ConfigRefreshTask;
import app.ads.ConfigSourceTimerTask;

import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.util.L;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The config source ("AdsMogoConfigSource") of one ad host: runs ConfigRefreshTask, which fills the
 * host's config center through the source chain; without a config it tries again after 10, 20 and
 * 30 seconds, then gives up until the next start.
 */
public class b_2 {
	static final int RETRIES = 3;
	/** Milliseconds before the first retry (the n-th waits n times as long). */
	public static long RETRY_DELAY = 10000L;
	public AdsMogoConfigCenter a;
	public AdsMogoConfigInterface c_2;
	public com.adsmogo.controller.adsmogoconfigsource.b.a d;
	public com.adsmogo.controller.adsmogoconfigsource.b.b e;
	public com.adsmogo.controller.adsmogoconfigsource.b.c f;
	public com.adsmogo.controller.adsmogoconfigsource.a.a g;
	public com.adsmogo.controller.adsmogoconfigsource.a.b h;
	public com.adsmogo.controller.adsmogoconfigsource.a.e i;
	public com.adsmogo.controller.adsmogoconfigsource.f j;
	private Timer timer;
	private TimerTask task;
	private final Context context;
	private int tries;

	public b_2(AdsMogoConfigInterface configInterface) {
		c_2 = configInterface;
		Activity activity = configInterface == null || configInterface.getActivityReference() == null ? null
				: configInterface.getActivityReference().get();
		context = activity;
	}

	/** Fetches the config: on the calling thread, or on a new one when called on the main thread. */
	public void a() {
		ConfigRefreshTask refresh = new ConfigRefreshTask(this);
		if (Looper.myLooper() == Looper.getMainLooper())
			new Thread(refresh).start();
		else
			refresh.run();
	}

	/** A config has arrived. */
	public static void a(b_2 source) {
		source.tries = 0;
		L.i("AdsMOGO SDK", "AdsMogoConfigSource config ok: " + source.a.getAppid());
	}

	public static void a(b_2 source, TimerTask task) {
		source.task = task;
	}

	public static Context b(b_2 source) {
		return source.context;
	}

	public static synchronized Timer c(b_2 source) {
		if (source.timer == null)
			source.timer = new Timer(true);
		return source.timer;
	}

	public static TimerTask d(b_2 source) {
		return source.task;
	}

	/** No config came: try again later, or give up. */
	public static void e(b_2 source) {
		if (source.tries >= RETRIES) {
			L.e("AdsMOGO SDK", "AdsMogoConfigSource get config fail");
			c(source).cancel();
			return;
		}
		source.tries++;
		a(source, new ConfigSourceTimerTask(source));
		c(source).schedule(d(source), RETRY_DELAY * source.tries);
	}

	/** The retry timer fired. */
	public static void f(b_2 source) {
		source.a();
	}
}

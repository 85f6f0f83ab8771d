/*
 * The order of rations is built once per core, on the first request, and is only walked forward: a
 * failure, or a ration the factory can't build, goes on to the next position. Each adapter runs on
 * the splash's handler under a timeout task on a daemon timer, and each call to the app's listener
 * is posted to that handler too. The exposure queue is a JSON array of string arrays in private
 * shared preferences.
 */
package com.adsmogo.splash;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.ViewGroup;

import app.ads.RequestTimeoutTask;
import app.ads.SplashUrlFetcher;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.model.obj.AdsMogoConfigData;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The splash engine: asks the config's rations in turn (highest weight first, each within
 * AdsMogoCore.REQUEST_TIMEOUT ms) until one shows an ad,
 * passes the outcome to the app's listener, and counts impressions (an exposure request that fails
 * is queued and sent again when the next splash starts) and clicks.
 */
public class AdsMogoSplashCore implements AdsMogoCoreListener {
	/** Exposure: appid, nid, type, ad type, country, os, sdk, device, network, package, time. */
	static final String EXPOSURE_URL = "http://count.mogosplash.example/splash/exmet/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s";
	/**
	 * Takes the same eleven values as EXPOSURE_URL, in the order args() returns them.
	 */
	static final String CLICK_URL = "http://count.mogosplash.example/splash/clk/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s";
	static final String QUEUE = "AdsMogoSplashExposure";
	private final AdsMogoSplash splash;
	/**
	 * Built once and kept for this core, so a newer config does not reorder a round in progress.
	 */
	private List<Ration> order;
	private int index;
	private AdsMogoAdapter adapter;
	private final Timer timer = new Timer(true);
	private TimerTask timeout;

	public AdsMogoSplashCore(AdsMogoSplash splash) {
		this.splash = splash;
		Context context = context();
		if (context != null)
			resend(context);
	}

	private Context context() {
		Activity activity = splash.getActivityReference().get();
		return activity == null ? null : activity.getApplicationContext();
	}

	/** Asks the ration at position of the order (highest weight first); past the end the splash failed. */
	public static void request(AdsMogoSplashCore core, int position) {
		synchronized (core) {
			if (core.order == null) {
				AdsMogoConfigData data = core.splash.getAdsMogoConfigCenter().adsMogoConfigDataList.getCurConfigData();
				// Sorts a copy so the config's list keeps its order; with no config the order is
				// empty, and position 0 already ends the round.
				core.order = new ArrayList<Ration>(data == null ? new ArrayList<Ration>() : data.getRationList());
				Collections.sort(core.order, new Comparator<Ration>() {
					public int compare(Ration x, Ration y) {
						// Descending: weights 10, 50, 30 give 50, 30, 10, and equal weights keep
						// config order because Collections.sort is stable.
						return Double.compare(y.weight, x.weight);
					}
				});
			}
			core.index = position;
		}
		if (position >= core.order.size()) {
			if (core.splash.listener != null)
				core.splash.getHandler().post(new Runnable() {
					public void run() {
						core.splash.listener.onSplashError();
					}
				});
			return;
		}
		Ration ration = core.order.get(position);
		core.adapter = com.adsmogo.adapters.AdsMogoAdapterFactory.create(core.splash, ration);
		if (core.adapter == null) {
			// Skipped at once with no timeout armed; each unbuildable ration adds one level of
			// recursion.
			request(core, position + 1);
			return;
		}
		core.adapter.setAdsMogoCoreListener(core);
		core.timeout = new RequestTimeoutTask(core.adapter);
		// Armed before handle() is even posted, so the wait on the handler counts toward the
		// limit.
		core.timer.schedule(core.timeout, AdsMogoCore.REQUEST_TIMEOUT);
		final AdsMogoAdapter adapter = core.adapter;
		core.splash.getHandler().post(new Runnable() {
			public void run() {
				adapter.handle();
			}
		});
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int type) {
		// Stops this request's timeout so it does not fire after the ad is shown.
		timeout.cancel();
		L.i("AdsMOGO SDK", "splash shown: " + type);
		if (splash.listener != null)
			splash.getHandler().post(new Runnable() {
				public void run() {
					splash.listener.onSplashSucceed();
				}
			});
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int type, int width, int height) {
		requestAdSuccess(view, type);
	}

	@Override
	public void requestAdFail(ViewGroup view) {
		timeout.cancel();
		// index still holds the failed position, so this asks the ration with the next lower
		// weight.
		request(this, index + 1);
	}

	/** The splash ad has ended. */
	public void playEnd() {
		if (splash.listener != null)
			splash.getHandler().post(new Runnable() {
				public void run() {
					splash.listener.onSplashClose();
				}
			});
	}

	private Object[] args(Context context, Ration ration) {
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Eleven values in the URL slots' order: 32 is the splash ad type also set in
		// AdsMogoSplash, a missing ANDROID_ID becomes "0", and the millisecond time makes each URL
		// differ.
		return new Object[] { splash.getAdsMogoConfigCenter().getAppid(), ration.nid, ration.type, 32,
				splash.getAdsMogoConfigCenter().getCountryCode(), "android", "1.0", device == null ? "0" : device,
				com.adsmogo.util.GetUserInfo.getNetworkType(context), context.getPackageName(),
				System.currentTimeMillis() };
	}

	@Override
	public void countClick(Ration ration) {
		Context context = context();
		// Without a live activity no click request goes out, but the app's listener still hears
		// the click.
		if (context != null) {
			String url = String.format(CLICK_URL, args(context, ration));
			new Thread() {
				public void run() {
					new AdsMogoNetWorkHelper().getStatusCodeByGetType(url);
				}
			}.start();
		}
		if (splash.listener != null)
			splash.getHandler().post(new Runnable() {
				public void run() {
					splash.listener.onSplashClickAd();
				}
			});
	}

	/** Counts an impression (exposure request). */
	public void countImpression(Context context, Ration ration) {
		Object[] args = args(context, ration);
		// The raw args go along with the URL because the queue stores args, not URLs, and resend
		// formats them again.
		new Thread(new SplashUrlFetcher(this, String.format(EXPOSURE_URL, args), args, context)).start();
	}

	/** Queues a failed exposure, to be sent again when the next splash starts. */
	public static void queueExposure(Object[] args, Context context) {
		synchronized (AdsMogoSplashCore.class) {
			SharedPreferences prefs = context.getSharedPreferences(QUEUE, Context.MODE_PRIVATE);
			try {
				// A stored value that is not a JSON array lands in the catch, and this exposure is
				// not queued.
				JSONArray queue = new JSONArray(prefs.getString("queue", "[]"));
				JSONArray item = new JSONArray();
				for (Object o : args)
					item.put(String.valueOf(o));
				queue.put(item);
				prefs.edit().putString("queue", queue.toString()).commit();
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "splash exposure queue", e);
			}
		}
	}

	/** Sends the queued exposures again (a failure queues one anew). */
	void resend(Context context) {
		JSONArray queue;
		synchronized (AdsMogoSplashCore.class) {
			SharedPreferences prefs = context.getSharedPreferences(QUEUE, Context.MODE_PRIVATE);
			try {
				queue = new JSONArray(prefs.getString("queue", "[]"));
			} catch (Exception e) {
				queue = new JSONArray();
			}
			// The queue is read and cleared in one locked step, so two cores can't both replay the
			// same items, and an exposure queued meanwhile is kept for later.
			prefs.edit().remove("queue").commit();
		}
		for (int i = 0; i < queue.length(); i++) {
			JSONArray item = queue.optJSONArray(i);
			Object[] args = new Object[item.length()];
			for (int n = 0; n < args.length; n++)
				args[n] = item.optString(n);
			new Thread(new SplashUrlFetcher(this, String.format(EXPOSURE_URL, args), args, context)).start();
		}
	}
}

package com.adsmogo.controller;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import app.ads.AdBannerLayout;
import app.ads.AdsCountRunnable;
import app.ads.AdsCountTask;
import app.ads.BannerAdapterCleanupTask;
import app.ads.CoreTimerTask;
import app.ads.LayoutAnimationListener;
import app.ads.LayoutRefreshTask;
import app.ads.ProgressRemoveListener;
import app.ads.RationDispatchTask;
import app.ads.RemoveAdViewTask;
import app.ads.RequestTimeoutTask;
import app.ads.RotateTimerTask;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.count.AdsCount;
import com.adsmogo.controller.count.CountReporter;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.flip.FlipAnimation;
import com.adsmogo.model.obj.AdsMogoConfigData;
import com.adsmogo.model.obj.Extra;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The banner's rotation engine. Each round orders the config's rations by weight (a weighted draw
 * without repeats) and asks them in turn: AdsMogoAdapterFactory builds the adapter, which gets REQUEST_TIMEOUT
 * ms to answer. A success shows the ad with the config's transition, cleans the old adapter,
 * counts, and starts the next round after the refresh interval; a failure asks the next ration,
 * and when all failed the next round comes after the interval too.
 */
public class AdsMogoCore implements AdsMogoCoreListener {
	/**
	 * Shared by every core, because it is static.
	 */
	public static long REQUEST_TIMEOUT = 15000L;
	/**
	 * Adapters are keyed by toString() and held weakly. Entries leave through cleanup on success,
	 * on failure, or in g().
	 */
	public LinkedHashMap<String, WeakReference<AdsMogoAdapter>> a = new LinkedHashMap<String, WeakReference<AdsMogoAdapter>>();
	/** Key of the adapter whose ad is shown. */
	public String b;
	/** Key of the adapter being asked. */
	public String c_2;
	public AdsMogoLayout d;
	public AdsCount f;
	/** When the pending round starts (ms), or -1. */
	public long g = -1L;
	private AdsMogoListener listener;
	private Timer timer;
	private final Random random = new Random();
	private List<Ration> order = new ArrayList<Ration>();
	private int index;
	private Ration asked;
	private AdsMogoAdapter asking;
	private AdsMogoAdapter showing;
	private ViewGroup shown;
	private TimerTask timeout;
	private boolean paused;
	private boolean stopped;
	private boolean bannerAdded;

	public AdsMogoCore(AdsMogoLayout layout) {
		d = layout;
	}

	public void a(AdsMogoListener listener) {
		this.listener = listener;
	}

	public AdsMogoListener f() {
		return listener;
	}

	private Extra extra() {
		AdsMogoConfigData data = d.configCenter == null ? null : d.configCenter.adsMogoConfigDataList.getCurConfigData();
		return data == null ? new Extra() : data.getExtra();
	}

	/** The rations of the current config in a weighted random order. */
	List<Ration> weightedOrder() {
		return weightedOrder(d.configCenter.adsMogoConfigDataList.getCurConfigData(), random);
	}

	/** The config's rations in a weighted random order (also the interstitial's). */
	public static List<Ration> weightedOrder(AdsMogoConfigData data, Random random) {
		// A null config gives an empty order.
		List<Ration> left = new ArrayList<Ration>(data == null ? new ArrayList<Ration>() : data.getRationList());
		List<Ration> out = new ArrayList<Ration>();
		while (!left.isEmpty()) {
			double total = 0;
			for (Ration r : left)
				total += r.weight;
			// The last remaining ration is taken without its weight being subtracted, so rounding
			// can never walk past the end. With weights 1 and 3, the first is taken when x < 1, a
			// 1-in-4 chance. When all weights are 0, the order comes out reversed.
			double x = random.nextDouble() * total;
			int i = 0;
			while (i < left.size() - 1 && (x -= left.get(i).weight) >= 0)
				i++;
			out.add(left.remove(i));
		}
		return out;
	}

	/** The first round. */
	public void e() {
		a(this, 0);
	}

	/** The timer of a resumed rotation fired: a new round unless one is pending or it is stopped. */
	public static void a(AdsMogoCore core) {
		// A resume while a ration is being asked does nothing, so two rounds never run side by
		// side.
		if (!core.paused && !core.stopped && core.asking == null)
			a(core, 0);
	}

	/** Asks the ration at index of the round (0 starts a new round). */
	public static void a(AdsMogoCore core, int index) {
		synchronized (core) {
			if (core.stopped || core.paused)
				return;
			if (index == 0)
				core.order = core.weightedOrder();
			core.index = index;
			// Every ration of the round failed, or there were none. The next round starts after
			// the refresh interval.
			if (index >= core.order.size()) {
				L.e("AdsMOGO SDK", "no ration left in this round");
				core.schedule(new RotateTimerTask(core, 0));
				return;
			}
			// Adapters are built on the layout's handler thread, not on the caller's thread.
			core.d.handler.post(new RationDispatchTask(core, core.order.get(index)));
		}
	}

	private void schedule(TimerTask task) {
		// rt is in seconds, so an rt of 30 waits 30000 ms. g records when the wait ends.
		long delay = extra().rt * 1000L;
		g = System.currentTimeMillis() + delay;
		try {
			timer().schedule(task, delay);
		} catch (IllegalStateException e) {
			// the timer was ended by clearThread
		}
	}

	/** Builds the ration's adapter and asks it for an ad; no adapter counts as a failure. */
	public void a(Ration ration) {
		synchronized (this) {
			if (stopped)
				return;
			asked = ration;
			// One AdsCount gathers the nid and type of every ration asked, until a success reports
			// it and drops it.
			if (f == null)
				f = new AdsCount(d.activityReference.get());
			synchronized (f.getNidAndType()) {
				f.getNidAndType().put("/" + ration.nid, "/" + ration.type);
			}
		}
		AdsMogoAdapter adapter = com.adsmogo.adapters.AdsMogoAdapterFactory.create(d, ration, false);
		if (adapter == null) {
			requestAdFail(null);
			return;
		}
		synchronized (this) {
			asking = adapter;
			c_2 = adapter.toString();
			a.put(c_2, new WeakReference<AdsMogoAdapter>(adapter));
			timeout = new RequestTimeoutTask(adapter);
			try {
				// Once d() has cancelled the timer, scheduling throws, and the ration is not
				// asked.
				timer().schedule(timeout, REQUEST_TIMEOUT);
			} catch (IllegalStateException e) {
				return;
			}
		}
		// handle runs outside the lock, so a slow adapter cannot hold up pause, stop or callbacks
		// from other threads.
		adapter.setAdsMogoCoreListener(this);
		adapter.setAdsMogoCore(this);
		L.i("AdsMOGO SDK", "request " + ration.name + " type " + ration.type);
		adapter.handle();
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int type) {
		final String old;
		final Ration ration;
		synchronized (this) {
			// The timeout is cancelled first so it does not report this request a second time.
			if (timeout != null)
				timeout.cancel();
			if (stopped)
				return;
			old = b;
			b = c_2;
			showing = asking;
			asking = null;
			ration = asked;
			schedule(new RotateTimerTask(this, 0));
			// The same adapter succeeding again keeps its entry. Only a replaced adapter is
			// cleaned.
			if (old != null && !old.equals(b))
				d.handler.post(new BannerAdapterCleanupTask(this, a.remove(old)));
		}
		if (view != null)
			d.handler.post(new Runnable() {
				public void run() {
					show(view);
				}
			});
		Activity activity = d.activityReference.get();
		d.scheduler.a(new AdsCountRunnable(this, d, ration));
		// The gathered rations are reported once per success. The next ask starts a new AdsCount.
		if (f != null) {
			d.scheduler.a(new AdsCountTask(this, f, activity));
			f = null;
		}
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int type, int width, int height) {
		requestAdSuccess(view, type);
	}

	@Override
	public void requestAdFail(ViewGroup view) {
		int next;
		synchronized (this) {
			if (timeout != null)
				timeout.cancel();
			if (view != null)
				d.handler.post(new RemoveAdViewTask(this, view));
			// The shown adapter is never cleaned on a failure, only the one that was being asked.
			WeakReference<AdsMogoAdapter> ref = c_2 == null || c_2.equals(b) ? null : a.remove(c_2);
			if (ref != null)
				d.handler.post(new BannerAdapterCleanupTask(this, ref));
			asking = null;
			// Asks the next ration of the same round. Past the last one, the next round waits for
			// the interval.
			next = index + 1;
		}
		a(this, next);
	}

	/** Counts a click on the shown ad. */
	@Override
	public void countClick(Ration ration) {
		d.scheduler.a(new Runnable() {
			public void run() {
				CountReporter.countClick(d, ration);
			}
		});
	}

	/** Shows a new ad view with the config's transition and takes the old one away (main thread). */
	private void show(ViewGroup view) {
		// Runs on the main thread. It does nothing after a stop or while ads are disabled.
		if (stopped || !d.isADEnable())
			return;
		Activity activity = d.activityReference.get();
		ViewGroup old = shown;
		shown = view;
		// A view that sits under another parent is moved here. Its height is 50 dp converted to
		// pixels.
		if (view.getParent() != d) {
			if (view.getParent() instanceof ViewGroup)
				((ViewGroup) view.getParent()).removeView(view);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					AdsMogoScreenCalc.convertToScreenPixels(50, AdsMogoScreenCalc.getDensity(activity)));
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			d.addView(view, 0, lp);
		}
		// AdBannerLayout is added only once, at index 0, beneath the ad views.
		if (!bannerAdded && activity != null) {
			bannerAdded = true;
			d.addView(new AdBannerLayout(d, activity, d, activity, d), 0, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		// When the same view is shown again, there is no transition, and it must not be removed as
		// the old view.
		if (old == view)
			return;
		// The first ad takes no transition. ani 1 fades in over 500 ms, ani 2 flips over 800 ms,
		// and any other value swaps at once. The old view leaves through the listeners or
		// LayoutRefreshTask.
		switch (old == null ? 0 : extra().ani) {
		case 1:
			Animation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(500);
			fade.setAnimationListener(new LayoutAnimationListener(d, old));
			view.startAnimation(fade);
			break;
		case 2:
			AdsMogoLayout.a(d, true);
			Animation flip = new FlipAnimation(new ProgressRemoveListener(d, old));
			flip.setDuration(800);
			flip.setAnimationListener(new LayoutAnimationListener(d, null));
			view.startAnimation(flip);
			break;
		default:
			if (old != null) {
				AdsMogoLayout.a(d, old);
				timer().schedule(new LayoutRefreshTask(d, old), 0);
			}
		}
	}

	/** Pauses the rotation (setADEnable(false)). */
	public void adwoPuseRotate() {
		synchronized (this) {
			paused = true;
		}
	}

	/** Resumes the rotation; initiative asks for an ad at once, otherwise after the interval. */
	public void startRotate(boolean initiative) {
		synchronized (this) {
			paused = false;
			if (stopped)
				return;
		}
		if (initiative)
			timer().schedule(new CoreTimerTask(this), 0);
		else
			schedule(new CoreTimerTask(this));
	}

	/** The rotation's timer, made when first needed (S2S cores never need one). */
	private synchronized Timer timer() {
		// A daemon timer, so it does not keep the process alive.
		if (timer == null)
			timer = new Timer(true);
		return timer;
	}

	/** Ends the timers (clearThread). */
	public void d() {
		synchronized (this) {
			// stopped is set before the cancel, so a task that is already running sees it and
			// starts nothing.
			stopped = true;
		}
		timer().cancel();
	}

	/** Finishes and drops every adapter (clearThread). */
	public void g() {
		List<WeakReference<AdsMogoAdapter>> refs;
		synchronized (this) {
			// The adapters are copied and cleared under the lock, then cleaned outside it on the
			// calling thread.
			refs = new ArrayList<WeakReference<AdsMogoAdapter>>(a.values());
			a.clear();
			asking = null;
			showing = null;
		}
		for (WeakReference<AdsMogoAdapter> ref : refs)
			new BannerAdapterCleanupTask(this, ref).run();
	}
}

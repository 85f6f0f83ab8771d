/*
 * Tests how AdsMogoConfigSource chooses between a config cached in shared preferences and one
 * fetched from the config endpoint, whose requests StandIn records. A minimal Host implements
 * AdsMogoConfigInterface for this. Each test uses its own appid, so cache keys and request counts
 * never collide. A test seeds the cache if it needs one, calls refreshConfig, and waits for
 * isReadyLoadAd to raise the ready counter. RETRY_DELAY is static, so a test that shortens it sets
 * it back before returning.
 */
package com.adsmogo.controller.adsmogoconfigsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adsmogo.Await;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.util.AdsMogoUtil;
import com.adsmogo.util.Scheduler;
import com.hkst.babaxiong.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class ConfigSourceTest {
	/**
	 * A config with a single ration whose nid is "cached", so a test can tell a config read from
	 * the cache from one the server sent.
	 */
	static final String CACHED = "{\"rations\":[{\"nid\":\"cached\",\"type\":9001,\"key\":\"ok\",\"weight\":1}]}";

	/** An ad host as the config source sees it. */
	static final class Host implements AdsMogoConfigInterface {
		final AdsMogoConfigCenter center = new AdsMogoConfigCenter();
		final WeakReference<Activity> activity = new WeakReference<>(Robolectric.buildActivity(Activity.class).get());
		/**
		 * volatile because isReadyLoadAd may run on a thread other than the one Await.until polls
		 * from. It counts calls, so a test can wait for the first ready and then the second.
		 */
		volatile int ready;

		Host(String appid, boolean express) {
			center.setAppid(appid);
			center.setAdType(2);
			center.setExpressMode(express);
		}

		/**
		 * Stores CACHED and its time under the keys appid + "_2" and appid + "_2_time" in the
		 * AdsMogoConfig preferences. The "_2" suffix lines up with setAdType(2) in the
		 * constructor. A time of 1 makes the entry as old as it can be.
		 */
		void cache(long time) {
			activity.get().getSharedPreferences("AdsMogoConfig", Context.MODE_PRIVATE).edit()
					.putString(center.getAppid() + "_2", CACHED).putLong(center.getAppid() + "_2_time", time).commit();
		}

		String nid() {
			// Reports which source the loaded config came from, by reading the nid of the first
			// ration in the current config.
			return center.adsMogoConfigDataList.getCurConfigData().getRationList().get(0).nid;
		}

		public AdsMogoConfigCenter getAdsMogoConfigCenter() { return center; }
		public void isReadyLoadAd() { ready++; }
		public void isSplashNotGetInfo() { }
		public WeakReference<Activity> getActivityReference() { return activity; }
		public Scheduler getScheduler() { return null; }
		public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
		public boolean getDownloadIsShowDialog() { return true; }
		public void setCloseButtonVisibility(int visibility) { }
	}

	@BeforeClass
	public static void server() throws Exception {
		// Started once for the whole class, so recorded requests add up across tests; the distinct
		// appids keep each test's counts apart.
		StandIn.start();
	}

	@Test
	public void aStaleCacheIsTheFallbackWhenTheServerFails() throws Exception {
		Host host = new Host("cfg_stale", false);
		// A stale cache means the server is asked first. For this appid that request fails, and
		// the stale entry is used instead.
		host.cache(1);
		new AdsMogoConfigSource(host).refreshConfig();
		Await.until(() -> host.ready == 1);
		assertEquals("cached", host.nid());
		// One request and no more: once the cache has served as the fallback, the source does not
		// retry.
		assertEquals(1, StandIn.requests("/config?appid=cfg_stale").size());
	}

	@Test
	public void expressModeTakesTheStaleCacheAtOnceAndRefreshesBehind() throws Exception {
		Host host = new Host("banner_express", true);
		host.cache(1);
		// The flag is cleared so that the assertion below shows this refresh set it.
		AdsMogoUtil.b = false;
		new AdsMogoConfigSource(host).refreshConfig();
		// In express mode the stale cache makes the host ready before the server answers. The
		// server's config, with nid "e1", replaces it afterwards.
		Await.until(() -> host.ready == 1);
		assertTrue(AdsMogoUtil.b);
		Await.until(() -> "e1".equals(host.nid()));
		assertEquals(1, StandIn.requests("/config?appid=banner_express").size());
		// A second source for the same host brings ready to 2 without a new server request.
		new AdsMogoConfigSource(host).refreshConfig();
		Await.until(() -> host.ready == 2);
		assertEquals("memory, not the server", 1, StandIn.requests("/config?appid=banner_express").size());
	}

	@Test
	public void noConfigIsAskedForThreeTimesMoreThenGivenUp() throws Exception {
		// Shortened so that the first request and its three retries fit within the wait.
		AdsMogoConfigSource.RETRY_DELAY = 50;
		Host host = new Host("cfg_none", false);
		new AdsMogoConfigSource(host).refreshConfig();
		// 1 initial request + 3 retries = 4.
		Await.until(() -> Await.requests("/config?appid=cfg_none") == 4);
		// The pause leaves room for a fifth request if retrying went on. Without any config,
		// isReadyLoadAd is never called.
		Thread.sleep(400);
		assertEquals(4, StandIn.requests("/config?appid=cfg_none").size());
		assertEquals(0, host.ready);
		AdsMogoConfigSource.RETRY_DELAY = 10000;
	}

	@Test
	public void theBannerRefreshesItsConfigOnItsTimer() throws Exception {
		// Creating the layout is enough to start the banner's config requests; reaching three
		// shows the timer fired again after the first fetch.
		AdsMogoLayout layout = new AdsMogoLayout(Robolectric.buildActivity(Activity.class).setup().get(), "banner_refresh");
		Await.until(() -> Await.requests("/config?appid=banner_refresh") >= 3);
		layout.clearThread();
	}
}

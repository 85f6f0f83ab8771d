/*
 * Drives Analytics through a MainActivity built by Robolectric, with StandIn started before each
 * test and queried for the requests it received. Results are read from AgentSession's preferences,
 * from the CacheStore cache and from the inflated logs StandIn saw. Event work runs on separate
 * threads, so every step that starts it is followed by awaitEventThreads before asserting. The
 * tests cover session start and continuation around the timeout, refusal of unmatched pauses,
 * upload of cached logs with location at a new session, the online config fetch, ad gating by free
 * hours, and crash capture.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.hkst.babaxiong.MainActivity;
import com.hkst.babaxiong.StandIn;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.AnalyticsRoutes;

/** The analytics jobs as MainActivity joins them: resume, pause, online config at start; ad gating; crashes. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private MainActivity activity;
	private SharedPreferences state;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		activity = Robolectric.buildActivity(MainActivity.class).get();
		// Session state such as session_id and end_millis lives in the preferences AgentSession
		// returns for the activity.
		state = AgentSession.getState(activity);
	}

	@After
	public void tearDown() throws Exception {
		// Waiting here keeps one test's threads from writing state while the next test runs.
		awaitEventThreads();
		// AdsLog.enabled is static, so it is switched off again after a test enables it.
		AdsLog.enabled = false;
	}

	private static void awaitEventThreads() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof AgentSession.EventThread)
				t.join(20000);
	}

	private void resume() throws Exception {
		Analytics.onResume(activity);
		awaitEventThreads();
	}

	/** As if the app was last paused longer ago than the session timeout. */
	private void awayLongerThanTimeout() {
		// Setting end_millis to the timeout plus 1 s in the past makes the next resume start a new
		// session.
		state.edit().putLong("end_millis", System.currentTimeMillis() - AnalyticsConfig.sessionTimeout - 1000).commit();
	}

	private JSONObject cached() {
		return CacheStore.load(activity, ContextUtil.getAppKey(activity));
	}

	/** The logs the stand-in received, inflated. */
	private static List<String> sentLogs() throws Exception {
		List<String> logs = new ArrayList<>();
		// Each recorded request is a JSON line. Its body is read back as ISO-8859-1 bytes, which
		// maps each char to one byte, then inflated and decoded as UTF-8.
		for (String line : StandIn.requests("\"uri\":\"/app_logs\""))
			logs.add(new String(AnalyticsRoutes.inflate(new JSONObject(line).getString("body")
					.getBytes(StandardCharsets.ISO_8859_1)), StandardCharsets.UTF_8));
		return logs;
	}

	private JSONObject sentLogWith(String part) throws Exception {
		for (String log : sentLogs())
			if (log.contains(part))
				return new JSONObject(log);
		return null;
	}

	private void fetchOnlineConfig() throws Exception {
		Analytics.updateOnlineConfig(activity);
		// Polls up to 200 times at 50 ms, about 10 s, until usead is non-empty. On timeout it
		// returns quietly and leaves the asserts to fail.
		for (int i = 0; i < 200 && Analytics.getOnlineConfigParam(activity, "usead").isEmpty(); i++)
			Thread.sleep(50);
	}

	@Test
	public void resumeStartsOrContinuesASessionAndPauseCachesTheVisit() throws Exception {
		resume();
		String first = state.getString("session_id", null);
		assertNotNull(first);
		// The 30 ms gap is why the cached visit must have a duration of at least 30.
		Thread.sleep(30);
		Analytics.onPause(activity);
		awaitEventThreads();
		JSONObject visit = cached().getJSONArray("event").getJSONObject(0);
		assertEquals(first, visit.getString("session_id"));
		assertTrue(visit.getLong("duration") >= 30);

		resume();
		// A resume within the timeout keeps the same session id.
		assertEquals(first, state.getString("session_id", null));

		awayLongerThanTimeout();
		resume();
		assertNotEquals(first, state.getString("session_id", null));
	}

	@Test
	public void pauseWithoutTheMatchingResumeIsRefusedAndLogged() throws Exception {
		AdsLog.enabled = true;
		resume();
		// A null context and an activity other than the one resumed are both refused, so no visit
		// is cached and each case logs its message.
		Analytics.onPause(null);
		Analytics.onPause(new MainActivity() {
		});
		awaitEventThreads();
		assertNull(cached().optJSONArray("event"));
		String log = ShadowLog.getLogsForTag("MobclickAgent").toString();
		assertTrue(log.contains("unexpected null context in onPause"));
		assertTrue(log.contains("onPause() called without context from corresponding onResume()"));
	}

	@Test
	public void newSessionSendsTheCachedLogsWithLocationAndEmptiesTheCache() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.25);
		fix.setLongitude(121.5);
		fix.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Granting coarse location and simulating a network fix gives the new session a latitude
		// to report.
		shadowOf(locations).simulateLocation(fix);

		resume();
		String id = state.getString("session_id", null);
		JSONObject sent = sentLogWith(id);
		assertNotNull(sent);
		JSONObject session = sent.getJSONArray("session").getJSONObject(0);
		assertEquals(id, session.getString("session_id"));
		assertEquals(31.25, session.getDouble("lat"), 0);
		// After the upload the cache is an empty object, which shows the sent logs were removed.
		assertEquals(0, cached().length());
	}

	@Test
	public void onlineConfigIsFetchedAndReadVersionedKeyFirst() throws Exception {
		fetchOnlineConfig();
		assertFalse(StandIn.requests("\"uri\":\"/check_config_update\"").isEmpty());
		// The values 5 and 72 come from the config answer that StandIn returns.
		assertEquals("5", AdConfigPrefs.getVersionedConfig(activity, "chaping"));
		assertEquals("72", AdConfigPrefs.getVersionedConfig(activity, "freeday"));
	}

	@Test
	public void adsStayOffDuringTheFreeHoursThenFollowUsead() throws Exception {
		MainActivity.instance = activity;
		fetchOnlineConfig();
		SharedPreferences user = activity.getSharedPreferences("USER", 0);
		// The first check records the install's start time. Ads stay off because the config grants
		// 72 free hours.
		assertFalse(AdConfigPrefs.isAdEnabled(activity));
		assertTrue(user.getLong("bbx_starttime", 0) > 0);
		// an install first started longer ago than the 72 free hours
		user.edit().putLong("bbx_starttime", System.currentTimeMillis() - 73 * 3600000L).commit();
		assertTrue(AdConfigPrefs.isAdEnabled(activity));
		// With ads on, the chaping count follows the configured 5.
		assertEquals(5, AdConfigPrefs.getChapingCount(activity));
	}

	@Test
	public void uncaughtExceptionIsCachedSentAndPassedOn() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> passedOn = new ArrayList<>();
		// Because Analytics is resumed after this handler is installed, the crash reaches passedOn
		// only if Analytics passes it on. The original handler is restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
		try {
			resume();
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("crash in test");
			});
			crashing.start();
			crashing.join();
			assertEquals("crash in test", passedOn.get(0).getMessage());
			// The crash is cached as an error entry whose context includes the message.
			assertTrue(cached().getJSONArray("error").getJSONObject(0).getString("context").contains("crash in test"));

			// Forcing a new session makes the cached crash get uploaded and the cache emptied.
			awayLongerThanTimeout();
			resume();
			assertNotNull(sentLogWith("crash in test"));
			assertEquals(0, cached().length());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}

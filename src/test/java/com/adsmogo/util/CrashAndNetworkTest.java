/*
 * Checks two startup behaviours of AdsMogoLayout against the requests StandIn records. The first
 * is a crash handler that posts the crash to /crash, shows a toast and hands the crash on to the
 * previous handler. The second is a layout that sends no config request while no network is
 * active.
 */
package com.adsmogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.adsmogo.Await;
import com.adsmogo.adview.AdsMogoLayout;
import com.hkst.babaxiong.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashAndNetworkTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@Test
	public void theConfigsCrashSwitchReportsACrashAndHandsItOn() throws Exception {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] before = new Throwable[1];
		// The recording lambda becomes the handler that CrashHandler must chain to, so before[0]
		// shows whether the crash was passed on.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> before[0] = e);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdsMogoLayout layout = new AdsMogoLayout(activity, "banner_crash");
		// The layout swaps in CrashHandler from background work, so the test polls instead of
		// checking at once.
		Await.until(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		RuntimeException crash = new RuntimeException("boom");
		// Calling the handler directly, rather than throwing, keeps the test thread alive for the
		// assertions that follow.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, before[0]);
		assertEquals(1, StandIn.requests("\"POST\"", "/crash?appid=banner_crash", "boom").size());
		Await.until(() -> "很抱歉,程序出现异常,即将退出".equals(ShadowToast.getTextOfLatestToast()));
		layout.clearThread();
		Thread.setDefaultUncaughtExceptionHandler(original);
	}

	@Test
	public void withoutANetworkTheBannerWaitsForOne() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null active network info makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		AdsMogoLayout layout = new AdsMogoLayout(activity, "banner_nonet");
		Thread.sleep(500);
		assertTrue(StandIn.requests("/config?appid=banner_nonet").isEmpty());
		layout.clearThread();
	}
}

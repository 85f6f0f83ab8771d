package com.adsmogo.ycm.android.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hkst.babaxiong.StandIn;

import java.util.concurrent.Callable;

/** Waits in tests for background work: runs the main looper until a condition holds (10 s at most). */
final class Wait {
	private Wait() {
	}

	static void until(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(30);
		}
		assertTrue("timed out waiting for " + what, false);
	}

	/** Waits until the stand-in has received a request whose line holds every part. */
	static void request(final String... parts) throws Exception {
		until(String.join(" ", parts), () -> !StandIn.requests(parts).isEmpty());
	}

	static int count(String... parts) throws Exception {
		return StandIn.requests(parts).size();
	}
}

package com.adsmogo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for the SDK's background work, running what it posts to the main thread meanwhile. */
public final class Await {
	private Await() {
	}

	/** The number of stand-in requests with every part. */
	public static int requests(String... parts) {
		try {
			return com.hkst.babaxiong.StandIn.requests(parts).size();
		} catch (Exception e) {
			return -1;
		}
	}

	public static void until(BooleanSupplier done) throws InterruptedException {
		// Deadline of 10 s. idleFor runs main-thread work while the sleep gives background threads
		// real time.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// A last idle runs anything the final step posted before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}
}

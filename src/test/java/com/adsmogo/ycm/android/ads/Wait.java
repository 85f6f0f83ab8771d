package com.adsmogo.ycm.android.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adsmogo.ycm.android.ads.api.AdView;
import com.adsmogo.ycm.android.ads.api.AdViewListener;

import com.hkst.babaxiong.StandIn;

import java.util.List;
import java.util.concurrent.Callable;

/** Waits in tests for background work: runs the main looper until a condition holds (20 s at most). */
final class Wait {
	private Wait() {
	}

	static void until(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// Idling each round runs the callbacks that background threads posted to the main
			// thread before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			// The pause gives background threads time. A condition that never holds fails the test
			// after 20 s.
			Thread.sleep(30);
		}
		assertTrue("timed out waiting for " + what, false);
	}

	/** Waits until the stand-in has received a request whose line holds every part. */
	static void request(final String... parts) throws Exception {
		// The parts are joined only for the timeout message.
		until(String.join(" ", parts), () -> !StandIn.requests(parts).isEmpty());
	}

	/** Shows a banner of appId in the activity and waits for its first ad; the listener's calls go to events. */
	static AdView banner(Activity activity, String appId, final List<String> events) throws Exception {
		AdView adView = new AdView(activity, appId);
		adView.setAdViewListener(new AdViewListener() {
			public void onReceiveAd(AdView v) {
				events.add("received");
			}

			public void onFailedToReceiveAd(AdView v) {
				events.add("failed");
			}

			public void onClickBanner(AdView v) {
				events.add("click");
			}
		});
		FrameLayout root = new FrameLayout(activity);
		// A fixed 320x50 px box in a FrameLayout that becomes the activity's content.
		root.addView(adView, new FrameLayout.LayoutParams(320, 50));
		activity.setContentView(root);
		// Either outcome ends the wait; callers check which one came.
		until("the ad", () -> events.contains("received") || events.contains("failed"));
		return adView;
	}

	static int count(String... parts) throws Exception {
		// Zero when no request matches.
		return StandIn.requests(parts).size();
	}
}

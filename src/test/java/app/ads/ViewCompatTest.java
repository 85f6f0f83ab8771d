/*
 * Checks the version-bridging helpers against the running SDK: layer type, overscroll and
 * accessibility calls, postOnAnimation, velocity and touch slop reads, and the edge-glow wrapper.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Version-safe view calls, touch and fling numbers, edge glow. */
@RunWith(RobolectricTestRunner.class)
public class ViewCompatTest {

	@Test
	public void viewCallsReachTheViewOnThisRelease() {
		View v = new View(RuntimeEnvironment.getApplication());
		// Each setter is checked by reading the value back through the other API, the platform's
		// or the helper's.
		ViewCompatHelper.setLayerType(v, View.LAYER_TYPE_SOFTWARE, null);
		assertEquals(View.LAYER_TYPE_SOFTWARE, v.getLayerType());
		v.setOverScrollMode(View.OVER_SCROLL_NEVER);
		assertEquals(View.OVER_SCROLL_NEVER, ViewCompatHelper.getOverScrollMode(v));
		ViewCompatHelper.setImportantForAccessibility(v, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, ViewCompatHelper.getImportantForAccessibility(v));
	}

	@Test
	public void postOnAnimationRunsOnAnAttachedView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View v = new View(activity);
		activity.setContentView(v);
		boolean[] ran = new boolean[1];
		// The callback waits for an animation frame, so the main looper is advanced 100 ms before
		// checking.
		ViewCompatHelper.postOnAnimation(v, () -> ran[0] = true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(ran[0]);
	}

	@Test
	public void velocityAndSlop() {
		VelocityTracker tracker = VelocityTracker.obtain();
		long t = SystemClock.uptimeMillis();
		// 20 px moved in 10 ms with units of 1000 ms gives 2000 px/s on pointer 0.
		tracker.addMovement(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		tracker.addMovement(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, 0, 0));
		tracker.computeCurrentVelocity(1000);
		assertEquals(2000f, VelocityCompat.getXVelocity(tracker, 0), 1f);

		ViewConfiguration config = ViewConfiguration.get(RuntimeEnvironment.getApplication());
		// The helper's touch slop is the platform's scaled paging touch slop.
		assertEquals(config.getScaledPagingTouchSlop(), ViewConfigurationCompat.getTouchSlop(config));
	}

	@Test
	public void edgeGlowPullsAndFinishes() {
		// A pull needs a size first; onPull returning true means the glow needs redrawing, and
		// finish leaves it finished.
		EdgeEffectCompat edge = new EdgeEffectCompat(RuntimeEnvironment.getApplication());
		edge.setSize(100, 100);
		assertTrue(edge.onPull(0.5f));
		edge.finish();
		assertTrue(edge.isFinished());
	}
}

/*
 * Tests fragment handling under Robolectric: a FragmentActivity subclass that counts onReallyStop,
 * FragmentManagerImpl's queue of pending actions, removal with an exit animation, and
 * FragmentViewFinder. Posted work runs only when idle() drains the main looper. So every step that
 * posts work is followed by idle() before asserting.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The fragment host, its manager and its fragments, and the posted pending work. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHostTest {

	public static class Host extends FragmentActivity {
		/**
		 * Counts onReallyStop calls so the test can check that stopping finishes only once.
		 */
		int reallyStops;

		@Override
		public void onReallyStop() {
			super.onReallyStop();
			reallyStops++;
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void stopFinishesOnceAndResumeRunsDeferredWork() {
		ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
		Host host = controller.get();
		idle();
		// After setup and an idle pass the manager has reached RESUMED.
		assertEquals(FragmentManagerImpl.RESUMED, host.mFragments.mCurState);

		controller.pause().stop();
		idle();
		assertTrue(host.mReallyStopped);
		assertEquals(1, host.reallyStops);
		// Stopping drops the manager back to ACTIVITY_CREATED.
		assertEquals(FragmentManagerImpl.ACTIVITY_CREATED, host.mFragments.mCurState);
		// Sending message 1 again leaves reallyStops at 1.
		host.mHandler.sendEmptyMessage(1);
		idle();
		assertEquals(1, host.reallyStops);

		boolean[] ran = new boolean[1];
		host.mFragments.enqueueAction(() -> ran[0] = true);
		idle();
		// While the host is stopped, an enqueued action does not run on idle. It runs after
		// restart and resume.
		assertFalse(ran[0]);
		controller.restart().resume();
		idle();
		assertTrue(ran[0]);
		assertEquals(FragmentManagerImpl.RESUMED, host.mFragments.mCurState);
	}

	@Test
	public void queuedWorkRunsWhenPosted() {
		FragmentManagerImpl manager = new FragmentManagerImpl();
		int[] runs = new int[1];
		manager.enqueueAction(() -> runs[0]++);
		manager.enqueueAction(() -> runs[0]++);
		idle();
		assertEquals(2, runs[0]);
		// Both queued actions ran in one drain, so execPendingActions finds nothing to do and
		// returns false.
		assertFalse(manager.execPendingActions());
	}

	@Test
	public void exitAnimationEndMovesTheFragmentOnce() {
		Animation exit = new AlphaAnimation(1f, 0f);
		exit.setDuration(100);
		Fragment fragment = new Fragment() {
			@Override
			public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
				// Only removal gets an animation, a 100 ms fade-out.
				return enter ? null : exit;
			}
		};
		FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
		View view = new View(container.getContext());
		container.addView(view);
		fragment.mView = view;
		FragmentManagerImpl manager = new FragmentManagerImpl();
		manager.moveToState(FragmentManagerImpl.RESUMED, 0, 0, false);
		manager.addFragment(fragment);

		manager.removeFragment(fragment, 0, 0);
		// Removal detaches the view at once but keeps it in mAnimatingAway, and the fragment stays
		// RESUMED until the animation ends.
		assertSame(view, fragment.mAnimatingAway);
		assertEquals(FragmentManagerImpl.RESUMED, fragment.mState);
		assertEquals(0, container.getChildCount());

		Transformation t = new Transformation();
		// The first call starts the animation at time 1000. At 1200 it is past its 100 ms duration
		// and ends, and idle() then runs any posted work before the checks.
		exit.getTransformation(1000, t);
		exit.getTransformation(1200, t);
		idle();
		assertNull(fragment.mAnimatingAway);
		assertEquals(FragmentManagerImpl.INITIALIZING, fragment.mState);
	}

	@Test
	public void viewLookupNeedsTheFragmentsView() {
		Fragment fragment = new Fragment();
		FragmentViewFinder finder = new FragmentViewFinder(fragment);
		try {
			// With no mView set, findViewById throws IllegalStateException.
			finder.findViewById(5);
			throw new AssertionError("no exception");
		} catch (IllegalStateException e) {
			assertEquals("Fragment does not have a view", e.getMessage());
		}
		FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
		View child = new View(root.getContext());
		child.setId(5);
		root.addView(child);
		// Once mView is set, the lookup searches that view's tree.
		fragment.mView = root;
		assertSame(child, finder.findViewById(5));
	}
}

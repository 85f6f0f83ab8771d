package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.ArrayList;

/**
 * The fragment manager of a FragmentActivity: it keeps the host's state and each added fragment's
 * state, and runs queued fragment work on the main thread. While pending is set (the host is
 * stopped) queued work waits; the host's resume message clears it and runs the queue.
 */
public class FragmentManagerImpl extends FragmentManager {
    /**
     * The states are ordered and compared by value. For example, any state below ACTIVITY_CREATED
     * detaches a fragment's view.
     */
    public static final int INITIALIZING = 0;
    public static final int CREATED = 1;
    public static final int ACTIVITY_CREATED = 2;
    public static final int STOPPED = 3;
    public static final int STARTED = 4;
    public static final int RESUMED = 5;

    public boolean pending;
    public int mCurState = INITIALIZING;
    public final ArrayList<Fragment> mAdded = new ArrayList<Fragment>();
    /**
     * Guarded by this; it is only read, added to or cleared inside synchronized blocks.
     */
    final ArrayList<Runnable> mPendingActions = new ArrayList<Runnable>();
    final Handler mHandler = new Handler(Looper.getMainLooper());
    final Runnable mExecCommit = new ActionRunnable(this);

    /**
     * A new fragment is brought straight to the manager's current state.
     */
    public void addFragment(Fragment fragment) {
        mAdded.add(fragment);
        moveToState(fragment, mCurState, 0, 0, false);
    }

    /**
     * The fragment leaves; a view it has plays the fragment's exit animation first.
     */
    public void removeFragment(Fragment fragment, int transit, int transitStyle) {
        // The fragment leaves mAdded before it moves, so later whole-manager moves skip it.
        mAdded.remove(fragment);
        moveToState(fragment, INITIALIZING, transit, transitStyle, false);
    }

    /**
     * Queues work to run with the other pending work on the main thread.
     */
    public void enqueueAction(Runnable action) {
        synchronized (this) {
            mPendingActions.add(action);
            // Posts only when the queue goes from empty to one, so a run of enqueues shares one
            // message.
            if (mPendingActions.size() == 1) {
                mHandler.post(mExecCommit);
            }
        }
    }

    @Override
    public boolean execPendingActions() {
        boolean didSomething = false;
        // Loops because running actions may queue more. It stops when the queue is empty or
        // pending is set.
        while (!pending) {
            Runnable[] actions;
            synchronized (this) {
                if (mPendingActions.isEmpty()) {
                    break;
                }
                // The queue is copied and cleared under the lock, then run outside it, so an
                // action can enqueue without holding the lock.
                actions = mPendingActions.toArray(new Runnable[mPendingActions.size()]);
                mPendingActions.clear();
                // The posted run is removed because its work is being done now.
                mHandler.removeCallbacks(mExecCommit);
            }
            for (Runnable action : actions) {
                action.run();
            }
            didSomething = true;
        }
        return didSomething;
    }

    public void moveToState(int newState, int transit, int transitStyle, boolean always) {
        // always forces the pass even when the state is unchanged.
        if (!always && newState == mCurState) {
            return;
        }
        mCurState = newState;
        // Iterates a copy, so a move that changes mAdded does not break the loop.
        for (Fragment fragment : new ArrayList<Fragment>(mAdded)) {
            moveToState(fragment, newState, transit, transitStyle, false);
        }
    }

    public void moveToState(Fragment f, int newState, int transit, int transitStyle, boolean keepActive) {
        if (f.mAnimatingAway != null) {
            // The running exit animation moves the fragment when it ends.
            f.mStateAfterAnimating = newState;
            return;
        }
        // Moving below ACTIVITY_CREATED detaches the view.
        if (newState < ACTIVITY_CREATED && f.mView != null) {
            View view = f.mView;
            f.mView = null;
            Animation anim = f.onCreateAnimation(transit, false, transitStyle);
            if (anim != null) {
                f.mAnimatingAway = view;
                f.mStateAfterAnimating = newState;
                anim.setAnimationListener(new FragmentAnimationListener(this, f));
                view.startAnimation(anim);
            }
            // The view is taken out of its parent whether or not an animation started.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // With an animation, mState keeps its old value here; mStateAfterAnimating holds the
            // target.
            if (anim != null) {
                return;
            }
        }
        f.mState = newState;
    }
}

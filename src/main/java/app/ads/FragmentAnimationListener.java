/*
 * When the exit animation ends, moves the fragment on to mStateAfterAnimating.
 */
package app.ads;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;

final class FragmentAnimationListener implements Animation.AnimationListener {
    final Fragment fragment;
    final FragmentManagerImpl manager;

    FragmentAnimationListener(FragmentManagerImpl manager, Fragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A second end callback finds the field null and does nothing; because the field is
        // cleared before moveToState, the fragment is no longer marked as animating when the move
        // runs.
        if (this.fragment.mAnimatingAway != null) {
            this.fragment.mAnimatingAway = null;
            this.manager.moveToState(this.fragment, this.fragment.mStateAfterAnimating, 0, 0, false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

/*
 * Chains the fade sequence: when the animation it listens to ends, it calls startAnimation2 on the
 * FadeinAnimation it was built with. Start and repeat events are ignored.
 */
package app.ads;

import android.view.animation.Animation;

import com.adsmogo.ycm.android.ads.animations.FadeinAnimation;

public final class FadeinEndListener implements
		android.view.animation.Animation.AnimationListener {
	private FadeinAnimation animation;

	public FadeinEndListener(FadeinAnimation mFadeinAnimation) {
		animation = mFadeinAnimation;
	}

	public final void onAnimationEnd(Animation animation2) {
		animation.startAnimation2();
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}

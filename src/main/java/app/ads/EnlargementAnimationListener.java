/*
 * Chains two animation stages: when the first animation ends, startAnimation2 on the wrapped
 * EnlargementAnimation begins the next stage. Start and repeat events are ignored.
 */
package app.ads;

import android.view.animation.Animation;

import com.adsmogo.ycm.android.ads.animations.EnlargementAnimation;

public final class EnlargementAnimationListener implements Animation.AnimationListener {
	private EnlargementAnimation animation;

	public EnlargementAnimationListener(EnlargementAnimation enl) {
		this.animation = enl;
	}

	@Override
	public final void onAnimationEnd(Animation anim) {
		animation.startAnimation2();
	}

	@Override
	public final void onAnimationRepeat(Animation anim) {
	}

	@Override
	public final void onAnimationStart(Animation anim) {
	}
}

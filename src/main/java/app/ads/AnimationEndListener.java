package app.ads;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	private ZoomInAnimationTask banner;

	AnimationEndListener(final ZoomInAnimationTask task) {
		this.banner = task;
	}

	/**
	 * Starts the next stage of the animation once this one ends.
	 */
	public final void onAnimationEnd(final Animation animation) {
		banner.animation.startAnimation3();
	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	public final void onAnimationStart(final Animation animation) {
	}
}

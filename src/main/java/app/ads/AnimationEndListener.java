/*
 * Animation listener that acts only when an animation ends, then chains to the next step by
 * calling startAnimation3 on the ZoomInAnimationTask's animation.
 */
package app.ads;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	private ZoomInAnimationTask task;

	AnimationEndListener(final ZoomInAnimationTask task) {
		this.task = task;
	}

	public final void onAnimationEnd(final Animation animation) {
		task.animation.startAnimation3();
	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	public final void onAnimationStart(final Animation animation) {
	}
}

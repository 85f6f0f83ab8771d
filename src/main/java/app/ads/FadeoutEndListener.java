/*
 * Continues the fade chain: when the fade-out started by FadeoutStartTask ends, it calls
 * startAnimation3 on that task's FadeinAnimation. Other events are ignored.
 */
package app.ads;

import android.view.animation.Animation;

final class FadeoutEndListener implements
		android.view.animation.Animation.AnimationListener {
	private FadeoutStartTask task;

	FadeoutEndListener(FadeoutStartTask fadeoutTask) {
		task = fadeoutTask;
	}

	public final void onAnimationEnd(Animation animation) {
		task.fadein.startAnimation3();
	}

	public final void onAnimationRepeat(Animation animation2) {
	}

	public final void onAnimationStart(Animation animation2) {
	}
}

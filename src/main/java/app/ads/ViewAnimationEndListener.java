/*
 * Animation listener that, when the animation ends, posts a FlipAnimationTask with the pivot point
 * and view to that view's queue, so it runs after this callback returns; start and repeat do
 * nothing.
 */
package app.ads;

import android.view.View;
import android.view.animation.Animation;

public final class ViewAnimationEndListener implements Animation.AnimationListener {

	private final float pivotX;
	private final float pivotY;
	private final View view;

	public ViewAnimationEndListener(final View view, float pivotX, float pivotY) {
		this.view = view;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public final void onAnimationEnd(Animation animation) {
		view.post(new FlipAnimationTask(this, this.pivotX, this.pivotY, view));
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}
}

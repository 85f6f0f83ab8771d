/*
 * Starts a Rotate3dAnimation on the given view when run, with the stored point passed as its
 * center.
 */
package app.ads;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.adsmogo.ycm.android.ads.animations.Rotate3dAnimation;

final class FlipAnimationTask implements Runnable {
	private final float centerX;
	private final float centerY;
	
	private final View toBeFlipedView;
	
	FlipAnimationTask(ViewAnimationEndListener listener, float centerX, float centerY, View toBeFlipedView) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.toBeFlipedView = toBeFlipedView;
	}
	
	@Override
	public final void run() {
		final Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
		
		// It lasts 750 ms, keeps its final transform after ending because of setFillAfter, and
		// slows toward its end through the decelerate interpolator.
		rotation.setDuration(750);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		toBeFlipedView.startAnimation(rotation);
	}
}

/*
 * Runnable that plays a short grow-in effect on the EnlargementAnimation's view, scaling it from
 * 80% to full size about its centre over 300 ms.
 */
package app.ads;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.adsmogo.ycm.android.ads.animations.EnlargementAnimation;

public final class EnlargementAnimationStarter implements Runnable {
	private EnlargementAnimation animation;

	public EnlargementAnimationStarter(final EnlargementAnimation animation) {
		this.animation = animation;
	}

	public final void run() {
		ScaleAnimation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(300L);
		// Fill-after keeps the full scale once the animation ends instead of snapping back, and
		// the accelerate interpolator starts the growth slowly and then speeds it up.
		scale.setFillAfter(true);
		scale.setInterpolator(new AccelerateInterpolator());
		animation.mView.startAnimation(scale);
	}
}

/*
 * Runnable that fades the FadeinAnimation's view from 0.8 to 0.2 alpha over 500 ms with an
 * accelerating curve, then hands off to FadeoutEndListener.
 */
package app.ads;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.adsmogo.ycm.android.ads.animations.FadeinAnimation;

public final class FadeoutStartTask implements Runnable {
	FadeinAnimation fadein;

	public FadeoutStartTask(FadeinAnimation mFadeinAnimation) {
		fadein = mFadeinAnimation;
	}

	public final void run() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.8F, 0.2F);
		alphaAnimation.setDuration(500L);
		// Holds the view at 0.2 alpha after the animation ends instead of snapping back.
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setInterpolator(new AccelerateInterpolator());
		alphaAnimation.setAnimationListener(new FadeoutEndListener(this));

		fadein.mView.startAnimation(alphaAnimation);
	}
}

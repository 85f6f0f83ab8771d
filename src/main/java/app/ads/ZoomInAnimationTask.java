package app.ads;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.adsmogo.ycm.android.ads.animations.EnlargementAnimation;

/** The middle stage of the enlargement: shrinks the ad from 1.2 to 0.8 of its size, then starts the last stage. */
public final class ZoomInAnimationTask implements Runnable {
	final EnlargementAnimation animation;

	public ZoomInAnimationTask(EnlargementAnimation animation) {
		this.animation = animation;
	}

	public final void run() {
		// The pivot is the view's centre, so it shrinks in place. fillAfter holds it at 0.8 until
		// the next stage starts.
		ScaleAnimation scale = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(200L);
		scale.setFillAfter(true);
		scale.setAnimationListener(new AnimationEndListener(this));
		animation.mView.startAnimation(scale);
	}
}

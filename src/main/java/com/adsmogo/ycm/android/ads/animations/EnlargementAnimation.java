/*
 * Drives a scaling entrance on one view, scaled about its centre. startAnimation runs the first
 * 300 ms stage itself, while startAnimation2 and startAnimation3 post their stage runnables to the
 * view's queue, so those run on the UI thread after pending work.
 */
package com.adsmogo.ycm.android.ads.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.ads.EnlargementAnimationListener;
import app.ads.EnlargementAnimationStarter;
import app.ads.ZoomInAnimationTask;

/** Grows an ad past its size, shrinks it below and settles it: 0.5 to 1.2, 1.2 to 0.8, 0.8 to 1. */
public class EnlargementAnimation {
	public final View mView;

	public EnlargementAnimation(View view) {
		mView = view;
	}

	public void startAnimation() {
		ScaleAnimation a = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(300L);
		// Fill-after keeps the view at scale 1.2 when the 300 ms end instead of snapping back to
		// 1.
		a.setFillAfter(true);
		a.setAnimationListener(new EnlargementAnimationListener(this));
		mView.startAnimation(a);
	}

	public void startAnimation2() {
		mView.post(new ZoomInAnimationTask(this));
	}

	public void startAnimation3() {
		mView.post(new EnlargementAnimationStarter(this));
	}
}

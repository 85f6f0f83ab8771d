/*
 * Drives an alpha entrance on one view. startAnimation runs the 500 ms rise from 0 to 0.8 itself,
 * with a listener attached; startAnimation2 and startAnimation3 post their stage runnables to the
 * view's queue to run on the UI thread.
 */
package com.adsmogo.ycm.android.ads.animations;

import android.view.View;
import android.view.animation.AlphaAnimation;

import app.ads.FadeInStartTask;
import app.ads.FadeinEndListener;
import app.ads.FadeoutStartTask;

/** Fades an ad in, dims it, and brings it back: 0 to 0.8, 0.8 to 0.2, 0.2 to 1. */
public class FadeinAnimation {
	public final View mView;

	public FadeinAnimation(View view) {
		mView = view;
	}

	public void startAnimation() {
		AlphaAnimation a = new AlphaAnimation(0f, 0.8f);
		a.setDuration(500L);
		// Fill-after holds alpha 0.8 after the end instead of returning to fully opaque.
		a.setFillAfter(true);
		a.setAnimationListener(new FadeinEndListener(this));
		mView.startAnimation(a);
	}

	public void startAnimation2() {
		mView.post(new FadeoutStartTask(this));
	}

	public void startAnimation3() {
		mView.post(new FadeInStartTask(this));
	}
}

/*
 * Rotates the view about its vertical centre line with a Camera each frame, passing the raw
 * progress to the listener first.
 */
package com.adsmogo.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** The banner's flip transition: a turn about the vertical axis that tells its listener its progress. */
public class FlipAnimation extends Animation {
	private final FlipProgressListener progress;
	private final Camera camera = new Camera();
	private float centerX;
	private float centerY;

	public FlipAnimation(FlipProgressListener progress) {
		this.progress = progress;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// initialize stores the view's centre, which the translations below use as the pivot.
		centerX = width / 2f;
		centerY = height / 2f;
	}

	@Override
	protected void applyTransformation(float t, Transformation tr) {
		progress.a(t);
		Matrix m = tr.getMatrix();
		camera.save();
		// At t 0.25 the angle is 45°, and it nears 90° as t nears 0.5. At 0.5 it jumps to -90° and
		// then returns to 0° at t 1, so the view is edge-on at the midpoint.
		camera.rotateY(t < 0.5f ? 180f * t : 180f * (t - 1));
		camera.getMatrix(m);
		camera.restore();
		// Shifting the centre to the origin before rotating, then back, keeps the turn centred on
		// the view instead of its left edge.
		m.preTranslate(-centerX, -centerY);
		m.postTranslate(centerX, centerY);
	}
}

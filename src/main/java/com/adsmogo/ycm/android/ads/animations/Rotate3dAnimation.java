/*
 * Rotates a view about the Y axis by an angle interpolated between from and to, with the camera
 * moved in depth during the turn and the pivot at the given centre.
 */
package com.adsmogo.ycm.android.ads.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Turns a view about its vertical axis through a centre, moved back in depth while turning. */
public class Rotate3dAnimation extends Animation {
	private final float from, to, centerX, centerY, depthZ;
	private final boolean reverse;
	private Camera camera;

	public Rotate3dAnimation(float from, float to, float centerX, float centerY, float depthZ, boolean reverse) {
		this.from = from;
		this.to = to;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
	}

	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is created here, so applyTransformation depends on the view system calling
		// initialize before the first frame.
		camera = new Camera();
	}

	protected void applyTransformation(float t, Transformation trans) {
		// The angle is linear in the interpolated time: from 0 to 90 at t 0.5 gives 45 degrees.
		float degrees = from + (to - from) * t;
		Matrix matrix = trans.getMatrix();
		camera.save();
		// Without reverse the depth falls from depthZ at t 0 to 0 at t 1; with reverse it grows
		// from 0 to depthZ.
		camera.translate(0f, 0f, depthZ * (reverse ? t : 1f - t));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Shifting by minus the centre before the camera matrix and back after it makes the turn
		// pivot on (centerX, centerY) instead of the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}

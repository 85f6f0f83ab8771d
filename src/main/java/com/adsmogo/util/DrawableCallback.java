package com.adsmogo.util;

import android.graphics.drawable.Drawable;

/** Receives a loaded drawable on the main thread (DrawableSetTask). */
public interface DrawableCallback {
	/**
	 * Runs on the main thread, so implementations may touch views.
	 */
	void a(Drawable drawable);
}

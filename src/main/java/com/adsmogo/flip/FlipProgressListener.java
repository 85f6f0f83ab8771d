package com.adsmogo.flip;

/** Told the progress (0 to 1) of a flip transition. */
public interface FlipProgressListener {
	/**
	 * Called on every frame of the flip, before that frame's turn is applied.
	 */
	void a(float progress);
}

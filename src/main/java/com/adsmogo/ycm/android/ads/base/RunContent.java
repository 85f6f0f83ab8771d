package com.adsmogo.ycm.android.ads.base;

/** A job that a RunThread runs after its delay. */
public interface RunContent {
	/**
	 * Called on the main thread, so it may touch views.
	 */
	void run();
}

package com.adsmogo.adview;

/** The video a landing page plays (its path or URL) and when it started. */
public final class PlayedVideo {
	public final String path;
	/**
	 * Milliseconds since the epoch, taken when the object is made.
	 */
	public final long start = System.currentTimeMillis();

	public PlayedVideo(String path) {
		this.path = path;
	}
}

package app.ads;

/**
 * Told by VideoManager's users when a video joins the library, and before one leaves it.
 */
public interface VideoListObserver {
	void onVideoAdded(VideoInfo video);

	/**
	 * Called while the video is still listed, so its index can still be looked up.
	 */
	void onVideoRemoved(VideoInfo video);
}

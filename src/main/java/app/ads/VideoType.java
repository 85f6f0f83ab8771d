package app.ads;

/**
 * The tab a video belongs to, told by its name: songs, stories ("_gushi"), classics ("_guoxue").
 */
public enum VideoType {
	/**
	 * VideoLibraryView shows every type other than Gushi and Guoxue in the erge grid.
	 */
	VideoTypeErge, VideoTypeGushi, VideoTypeGuoxue
}

package app.ads;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the downloaded videos: plain files named *.mp4.
 */
final class VideoFileFilter implements FileFilter {
	final VideoManager owner;

	VideoFileFilter(VideoManager owner) {
		this.owner = owner;
	}

	@Override
	public final boolean accept(File file) {
		// The check is case-sensitive, so a name ending in .MP4 is rejected. Directories are
		// rejected too.
		return file.isFile() && file.getName().endsWith(".mp4");
	}
}

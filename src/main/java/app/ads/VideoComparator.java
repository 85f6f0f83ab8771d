/*
 * Compares files by lastModified only; equal times compare as equal.
 */
package app.ads;

import java.io.File;
import java.util.Comparator;

/**
 * Orders video files newest first.
 */
final class VideoComparator implements Comparator<File> {
	final VideoManager owner;

	VideoComparator(VideoManager owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(File a, File b) {
		// With a modified at 200 and b at 100 the result is negative, so a sorts first.
		return Long.compare(b.lastModified(), a.lastModified());
	}
}

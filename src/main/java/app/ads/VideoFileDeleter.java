/*
 * Runs on its own thread to remove the file at the owning VideoCache's info.path, then logs
 * whether the delete succeeded.
 */
package app.ads;

import com.adsmogo.util.L;

import java.io.File;

/**
 * Deletes video file
 */
final class VideoFileDeleter extends Thread {
    private VideoCache owner;
    VideoFileDeleter(VideoCache videoManager) {
        super();
        owner = videoManager;
    }

    @Override
    public final void run() {
        File file = new File(owner.info.path);
        // A missing file is skipped, and nothing is logged.
        if (file.exists()) {
            final boolean deleted = file.delete();
            L.d("AdsMOGO SDK", "Delete local video is " + deleted);
        }
    }
}

/*
 * Confirms a video deletion. It dismisses the dialog, notifies every VideoManager observer, then,
 * holding the manager's lock, removes or records the video's data and drops it from allVideos and
 * its category list.
 */
package app.ads;

import android.content.DialogInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

final class DeleteClickListener implements DialogInterface.OnClickListener {
	final VideoItemClickListener holder;

	DeleteClickListener(VideoItemClickListener holder) {
		this.holder = holder;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		VideoManager manager = VideoManager.getInstance();
		VideoInfo video = holder.owner.item;
		// Observers are notified before the lock is taken and before any list changes, so they
		// still find the video in allVideos.
		for (VideoListObserver observer : manager.listeners)
			observer.onVideoRemoved(video);
		synchronized (manager) {
			// Only non-local videos have their asset file deleted. Local ones are recorded by base
			// name in deleteInlineConfig, and the whole map is rewritten to deleteInline.conf so
			// the removal persists; a write failure is only printed.
			if (!video.isLocal)
				new File(video.assetName).delete();
			if (video.isLocal) {
				manager.deleteInlineConfig.put(video.getBaseName(), 1.0);
				try {
					OutputStream fileStream = new FileOutputStream(FileUtil.getSdcardFilePath(VideoManager.appContext, "deleteInline.conf"));
					ObjectOutput objectStream = new ObjectOutputStream(fileStream);
					objectStream.writeObject(manager.deleteInlineConfig);
					objectStream.close();
					fileStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			manager.allVideos.remove(video);
			// The category list is chosen by type, and any type other than the two tested goes to
			// defaultVideos.
			if(VideoManager.getVideoType(video) == VideoType.VideoTypeGushi)
				manager.gushiVideos.remove(video);
			else if(VideoManager.getVideoType(video) == VideoType.VideoTypeGuoxue)
				manager.guoxueVideos.remove(video);
			else
				manager.defaultVideos.remove(video);
		}
	}
}

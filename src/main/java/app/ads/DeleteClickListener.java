package app.ads;

import android.content.DialogInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

final class DeleteClickListener implements DialogInterface.OnClickListener {
	final DeleteHolder holder;

	DeleteClickListener(DeleteHolder holder) {
		this.holder = holder;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DownloadManager manager = DownloadManager.getInstance();
		VideoItem video = holder.item.video;
		for (DownloadObserver observer : manager.listeners)
			observer.onDownloadStarted(video);
		synchronized (manager) {
			if (!video.inline)
				new File(video.path).delete();
			if (video.inline) {
				manager.deleteCounts.put(video.getPath(), 1.0);
				try {
					OutputStream fileStream = new FileOutputStream(FileUtil.getFile(DownloadManager.context, "deleteInline.conf"));
					ObjectOutput whateverOutputStream = new ObjectOutputStream(fileStream);
					whateverOutputStream.writeObject(manager.deleteCounts);
					whateverOutputStream.close();
					fileStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			manager.videos.remove(video);
			if(DownloadManager.getCategory(video) == VideoCategory.VideoTypeGushi)
				manager.gushiVideos.remove(video);
			else if(DownloadManager.getCategory(video) == VideoCategory.VideoTypeGuoxue)
				manager.guoxueVideos.remove(video);
			else
				manager.otherVideos.remove(video);
		}
	}
}

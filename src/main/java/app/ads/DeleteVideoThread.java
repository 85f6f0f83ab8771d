/*
 * Background thread that removes the local video file at the path
 * PublicCustomInterstitialAdapter.videoPath gives for the listener's adapter. A missing file is
 * skipped, and a failed delete is not retried.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;
import com.adsmogo.util.L;

import java.io.File;

final class DeleteVideoThread extends Thread {
	
	private VideoErrorListener listener;

	DeleteVideoThread(VideoErrorListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() 
	{
		File videoFile = new File(PublicCustomInterstitialAdapter.videoPath(listener.adapter));
		if (videoFile.exists())
		{
		  boolean result = videoFile.delete();
		  L.d("AdsMOGO SDK", "Delete local video is " + result);
		}
	}
}

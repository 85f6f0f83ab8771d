/*
 * Drives a progress view and the player's web page through one video download. onStart titles and
 * shows the progress view and wires its cancel action to the task. Progress values are passed
 * straight through. Finish, error and cancel each clear the owner's busy state and hide the view.
 * On finish the video is registered and the page notified through a JavaScript call; on error the
 * page gets the failed name.
 */
package app.ads;

import android.view.View;

import java.io.File;
import java.util.Locale;

/**
 * 用于广告视频下载事件的监听
 *
 */
final public class VideoDownloadListener implements DownloadCallback {

	/**
	 * 下载任务
	 */
	private final FileDownloadTask task;

	/**
	 * 下载的文件名
	 */
	private final String fileName;

	final WebPlayerView owner;

	VideoDownloadListener(WebPlayerView owner, String fileName, FileDownloadTask task){
		this.owner = owner;
		this.fileName = fileName;
		this.task = task;
	}

	@Override
	public final void onStart() {
		String fileName = FileUtil.getFileName(this.fileName);
		// The title drops only the last extension, e.g. clip.v1.mp4 becomes clip.v1; a name with
		// no dot is shown whole.
		int indexOfLastDot = fileName.lastIndexOf('.');
		owner.progressView.setTitle(indexOfLastDot < 0 ? fileName : fileName.substring(0, indexOfLastDot));
		owner.progressView.setListener(new CancelDownloadListener(this, task));
		owner.progressView.setVisibility(View.VISIBLE);
		owner.progressView.setProgress(0, 0.0D);
	}

	@Override
	public final void onProgress(int percent, int totalSize) {
		owner.progressView.setProgress(percent, totalSize);
	}

	@Override
	public final void onFinish(String fileName){
		// .mp4 is appended here, so fileName arrives without it; the video is registered and the
		// page notified only if that file exists.
		File f = new File(FileUtil.getSdcardDirPath(owner.getContext(), fileName + ".mp4"));
		if(f.exists()) {
			VideoManager.getInstance().addVideo(fileName + ".mp4");
			owner.webView.loadUrl("javascript:var videostr=" + toJsString(fileName) +  "; checkState(videostr);");
		}
		// Busy state is cleared even when the file is missing.
		WebPlayerView.clearBusy(owner);
		owner.progressView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onError(String fileName) {
		owner.webView.loadUrl("javascript:var downloaderrstr=" + toJsString(fileName) +  "; setDownloadError(downloaderrstr);");
		WebPlayerView.clearBusy(owner);
		owner.progressView.setVisibility(View.INVISIBLE);
	}

	private static String toJsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 2).append('\'');
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			// The ch < 128 check is needed because isLetterOrDigit also accepts non-ASCII letters
			// such as é, which would otherwise be emitted raw.
			if (ch < 128 && Character.isLetterOrDigit(ch)) {
				sb.append(ch);
			} else {
				sb.append(String.format(Locale.ROOT, "\\u%04x", (int) ch));
			}
		}
		return sb.append('\'').toString();
	}

	@Override
	public final void onCancelled() {
		WebPlayerView.clearBusy(owner);
		owner.progressView.setVisibility(View.INVISIBLE);
	}
}
